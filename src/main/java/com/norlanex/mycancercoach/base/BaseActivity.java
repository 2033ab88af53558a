/*
 * Common base for the app's screens. It wires a custom action bar (title, ribbon, back and home)
 * found in the subclass's layout, and it routes taps on that bar either to listener interfaces
 * registered by the subclass or to default behaviour. It also offers helpers for dialogs, toasts
 * and logs. Subclasses must call setContentView before super.onCreate, because onCreate looks up
 * the action bar views at once. Home navigation goes to the screen for the coach type stored by
 * currentCoach, and back navigation finishes the screen with a slide transition.
 */
package com.norlanex.mycancercoach.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlanex.mycancercoach.HomeActivity;
import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.breastcancer.BreastCancerHomeActivity;
import com.norlanex.mycancercoach.coloncancer.ColonCancerHomeActivity;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerHomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class BaseActivity extends Activity implements View.OnClickListener {

    private TextView mTxtTitle;
    private ImageView mImgRibben;
    private ImageView mImgHome;
    private ActionBarCallbacks actionBarCallbacks;
    private OnActionbarBackClicked actionbarBackClicked;
    private LinearLayout mLLActionBarBack;
    private OnActionbarHomeClicked actionbarHomeClicked;
    private LinearLayout mLLActionBarHome;

    public static final String TAG = "cancercoach";
    /**
     * Coach type for home navigation; getCancerCoachHome falls back to HomeActivity for any value
     * other than the three coach constants.
     */
    private int mCurrentCoach = 0;

    public void currentCoach(int coachType) {
        mCurrentCoach = coachType;
    }

    public void setActionBarCallbacksListner(ActionBarCallbacks callback) {
        this.actionBarCallbacks = callback;
    }

    public void setActionbarBackClicked(OnActionbarBackClicked backClicked) {
        actionbarBackClicked = backClicked;
    }

    public void setActionbarHomeClicked(OnActionbarHomeClicked homeClicked) {
        actionbarHomeClicked = homeClicked;
    }

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lookups need a layout that is already set and contains these ids, otherwise setting
        // the listeners fails on a null view.
        initCustomActionBar();
        initHomeActionBar();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
    /**
     * Must be called after onCreate, which assigns mImgRibben.
     */
    public void hideTheRibben(){
        mImgRibben.setVisibility(View.GONE);
    }

    public void initCustomActionBar() {
        mTxtTitle = (TextView) findViewById(R.id.txtActionbarTitle);
        mImgRibben = (ImageView) findViewById(R.id.img_ribbon);
        mImgRibben.setOnClickListener(this);
        mImgHome = (ImageView) findViewById(R.id.img_button_home);
        mLLActionBarBack = (LinearLayout) findViewById(R.id.llActionBarBack);
        mLLActionBarBack.setOnClickListener(this);
    }

    public void initHomeActionBar() {
        mLLActionBarHome = (LinearLayout) findViewById(R.id.llActionBarHome);
        mLLActionBarHome.setOnClickListener(this);
    }

    /**
     * Swaps the home icon for its text label.
     */
    public void setBaseActionbarHomeTitle() {
        View mTxtHome = findViewById(R.id.txt_button_home);
        mTxtHome.setVisibility(View.VISIBLE);
        mImgHome.setVisibility(View.GONE);
    }


    public void setBaseActionBarTitle(String title) {
        mTxtTitle.setText(title);
    }

    public void setBaseActionBarRibben(int id) {
        mImgRibben.setImageResource(id);
    }

    public void showToast(String text) {
        Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
    }

    public void setBaseActionBarHomeImage(int id) {
        mImgHome.setImageResource(id);
    }

    public void setBaseActionBarHomeEnabled(boolean status) {
        // INVISIBLE rather than GONE when disabled, so the home area keeps its space in the action
        // bar.
        mLLActionBarHome.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Runs the platform back handling, then finishes the screen directly so the custom pull-in
        // and push-out transition is applied.
        super.onBackPressed();
        finishActivity();
    }

    private void finishActivity() {
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    private Class<?> getCancerCoachHome() {
        switch (mCurrentCoach) {
            case CancerCoach.BREAST_CANCER:
                return BreastCancerHomeActivity.class;
            case CancerCoach.COLON_CANCER:
                return ColonCancerHomeActivity.class;
            case CancerCoach.PROSTATE_CANCER:
                return ProstateCancerHomeActivity.class;
            default:
                return HomeActivity.class;
        }
    }

    public void onHomeCliked() {
        mFirebaseAnalytics.logEvent("Home",null);
        Intent i = new Intent(this, getCancerCoachHome());
        // CLEAR_TOP closes any screens stacked above an existing instance of that home screen in
        // the task, rather than adding another copy on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // Back and home taps go to the registered listener when one is set, otherwise to finishing
        // or onHomeCliked; ribbon taps do nothing without a listener.
        int id = v.getId();

        switch (id) {
            case R.id.llActionBarBack:

                if (actionbarBackClicked != null) {
                    actionbarBackClicked.onActionbarBack();
                } else {
                    finishActivity();
                }
                break;
            case R.id.img_ribbon:

                if (actionBarCallbacks != null) {
                    actionBarCallbacks.onActionBarRibbenClicked();
                }
                break;
            case R.id.llActionBarHome:
                if (actionbarHomeClicked != null) {
                    actionbarHomeClicked.onActionBarHomeClicked();
                } else {
                    onHomeCliked();
                }
                break;

        }
    }

    /**
     * Uses Ok and Cancel labels; the private overload adds a dismissing Ok button when there is no
     * positive listener.
     */
    public void showDialog(String message, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negitiveListener) {
        showDialog(message,positiveClickListener,negitiveListener,null);

    }
    /**
     * Buttons appear only for non-null listeners, but a neutral Ok is always added when no
     * positive button is set, running ok if one is given or else just dismissing; so
     * showDialog(message) gets a single Ok that closes it.
     */
    private void showDialog(String message, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negitiveListener , DialogInterface.OnClickListener ok) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        if (null != positiveClickListener)
            builder.setPositiveButton("Ok", positiveClickListener);

        if (null != negitiveListener)
            builder.setNegativeButton("Cancel", negitiveListener);

        if (ok != null){
            builder.setNeutralButton("Ok",ok);
        }else if(positiveClickListener==null){
            builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }

    /**
     * Same as the Ok/Cancel form but with caller-supplied labels and no neutral fallback, so
     * passing two null listeners gives a dialog without buttons.
     */
    public void showDialog(String message, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negitiveListener, String positive, String negitive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        if (null != positiveClickListener)
            builder.setPositiveButton(positive, positiveClickListener);

        if (null != negitiveListener)
            builder.setNegativeButton(negitive, negitiveListener);

        builder.show();
    }

    public void showDialog(String message) {
        showDialog(message, null, null);

    }

    public void showDialog(String message, DialogInterface.OnClickListener listene) {
        // The listener runs from a neutral Ok button, the only button shown.
        showDialog(message, null, null,listene);

    }

    public void showLog(String text) {
        Log.d(TAG, text);
    }

    /**
     * Not cancelable, so back presses and outside taps leave it open and only its buttons close
     * it.
     */
    public void showDialog(String title, String message, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negitiveListener, String positive, String negitive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        if (null != positiveClickListener)
            builder.setPositiveButton(positive, positiveClickListener);

        if (null != negitiveListener)
            builder.setNegativeButton(negitive, negitiveListener);

        builder.show();
    }

    /**
     * About dialog in the Info style; its close icon logs an analytics event before dismissing the
     * dialog.
     */
    public void showAboutDialog() {
        final Dialog dialog = new Dialog(this, R.style.Info);
        dialog.setContentView(R.layout.dialog_about);
        ImageView closeImg = (ImageView) dialog.findViewById(R.id.img_button_close);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFirebaseAnalytics.logEvent("Close", null);
                Log.d("Analytic", "Close About");
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public interface ActionBarCallbacks {
        public void onActionBarRibbenClicked();
    }

    /**
     * When registered, replaces the default finish on back taps in the action bar.
     */
    public interface OnActionbarBackClicked {
        public void onActionbarBack();
    }

    /**
     * When registered, replaces the default onHomeCliked navigation on home taps.
     */
    public interface OnActionbarHomeClicked {
        public void onActionBarHomeClicked();
    }
}
