/*
 * Shows a list of journal pictures full screen in a swipeable pager and lets the user delete the
 * one on screen. The launching intent supplies the coach id, the picture list and the starting
 * index, and init builds the pager over that same list. Deletions remove entries from this shared
 * list. Both back paths pass the resulting list back to the caller as the activity result before
 * finishing.
 */
package com.norlanex.mycancercoach.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.setters.SetterMyJournalPictures;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class FullscreenPictureBaseActivity extends BaseActivity implements
        BaseActivity.OnActionbarBackClicked {
    private ViewPager viewPager;
    private ArrayList<SetterMyJournalPictures> pictures;
    private int mTableName = 0;
    /**
     * Page to open on, from the "current_index" extra. It is -1 when absent, which ViewPager
     * clamps to the first page.
     */
    private int mCurrentIndex = -1;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so BaseActivity's own onCreate runs with this
        // content view already in place.
        setContentView(R.layout.activity_show_pictures);
        super.onCreate(savedInstanceState);
        mTableName = getIntent().getIntExtra("coach_name",0);
        // The adapter, the delete handler and returnResult all use this one list object, so a
        // removal shows up in all three.
        pictures = getIntent().getParcelableArrayListExtra("multiple_picture_array");
        mCurrentIndex = getIntent().getIntExtra("current_index", -1);
        init();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    private void init(){

        setBaseActionBarHomeEnabled(false);
        setBaseActionBarRibben(Utils.getRibbon(mTableName));
        setBaseActionBarTitle("PHOTO VIEWER");
        setActionbarBackClicked(this);

        viewPager = (ViewPager)findViewById(R.id.viewPagerFullScreenPicture);

        viewPager.setAdapter(new PicsAdapter(pictures));

        // Must follow setAdapter, because ViewPager ignores setCurrentItem while it has no adapter
        // or no pages.
        viewPager.setCurrentItem(mCurrentIndex);

        findViewById(R.id.imgShowPicDelete).setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs two events: a custom "Current_Screen" event and the standard Firebase screen_view
        // event, both naming this screen "Photo Viewer".
        Bundle bundle = new Bundle();
        bundle.putString("Screen", "Photo Viewer");
        mFirebaseAnalytics.logEvent("Current_Screen", bundle);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Photo Viewer");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * Builds one page per picture. Each page's root view also serves as the key object ViewPager
     * tracks, which is why isViewFromObject compares by identity and destroyItem removes that same
     * view.
     */
    class PicsAdapter extends PagerAdapter{

        private ArrayList<SetterMyJournalPictures> pics;

        public PicsAdapter(ArrayList<SetterMyJournalPictures> pics) {

            this.pics = pics;

        }

        public void setData(ArrayList<SetterMyJournalPictures> pics){

            this.pics = pics;
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The bitmap is decoded from the picture's stored value through Utils.decodeFile only
            // when the pager creates the page, not up front for the whole list.
            View v = View.inflate(container.getContext(), R.layout.item_pictures_fullscreen, null);
            ImageView imgItem = (ImageView) v.findViewById(R.id.imgItemMultiplePictureFullScreen);
            imgItem.setImageBitmap(Utils.decodeFile(pics.get(position).getPicture()));
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Hands the current list, shrunk by any deletions, back under "from_full_screen" with
     * RESULT_OK. It only sets the result, so each caller follows it with a finishing call.
     */
    private void returnResult(){

        Intent returningIntent = new Intent();

        returningIntent.putParcelableArrayListExtra("from_full_screen",pictures);

        setResult(RESULT_OK, returningIntent);

    }


    @Override
    public void onClick(View v) {

        super.onClick(v);

        if(v.getId() == R.id.imgShowPicDelete){

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Are you sure you would like to delete this photo?");
            alert.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    mFirebaseAnalytics.logEvent("Delete", null);
                    Log.d("Analytic", "Delete");

                    // Removes the picture now on screen. A fresh adapter is then set so the pager
                    // rebuilds every page from the shortened list.
                    pictures.remove(viewPager.getCurrentItem());

                    viewPager.setAdapter(new PicsAdapter(pictures));

                    if(pictures.size() != 0) {

                        // Jumps to the last remaining picture rather than a neighbour. For
                        // example, deleting index 0 of three pictures leaves two and shows index
                        // 1.
                        viewPager.setCurrentItem(pictures.size() - 1);
                    }else{

                        // With no pictures left the activity goes back, and onBackPressed first
                        // returns the empty list to the caller.
                        onBackPressed();

                        viewPager.setAdapter(null);

                        viewPager.invalidate();

                    }

                    dialog.dismiss();
                }
            });

            alert.setNegativeButton("No",new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {

                    dialog.dismiss();

                }
            });

            alert.create().show();

        }

    }

    private String getMultiplePicturesTableName(){

        switch (mTableName){

            case CancerCoach.BREAST_CANCER:
                return "breast_cancer_my_journal_pics";

            case CancerCoach.COLON_CANCER:
                return "colon_cancer_my_journal_pics";

            case CancerCoach.PROSTATE_CANCER:
                return "prostate_cancer_my_journal_pics";

        }

        return "";

    }

    @Override
    public void onActionbarBack() {
        returnResult();
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        returnResult();
        super.onBackPressed();
    }
}
