/*
 * Shows the about screen with a back row in its action bar. onCreate sets the layout, makes this
 * activity the back row's click listener, sets the title and gets the analytics instance. onResume
 * then logs the screen each time the activity resumes. A tap on the back row finishes it with a
 * slide animation.
 */
package com.norlanex.mycancercoach.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Shows a short text about the company (set in the layout), with a back row in the action bar.
 */
public class AboutNorlaNex extends Activity implements View.OnClickListener {

    // Firebase Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_norlanex);

        LinearLayout mLLActionBarBack = (LinearLayout) findViewById(R.id.llActionBarBack);
        mLLActionBarBack.setOnClickListener(this);

        TextView actionBarTitle = (TextView) findViewById(R.id.txtActionbarTitle);
        actionBarTitle.setText("ABOUT NORLANEX");

        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mFirebaseAnalytics is set in onCreate, which always runs before onResume, so it is not
        // null here; two events are logged, a custom one and the standard screen view.
        Bundle bundle1 = new Bundle();
        bundle1.putString("Screen", "About NorlaNex");
        mFirebaseAnalytics.logEvent("Current_Screen", bundle1);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "About NorlaNex");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    public void onClick(View v) {
        // Only the back row is given this listener, so other ids reach the default case and do
        // nothing.
        switch (v.getId()) {
            case R.id.llActionBarBack:
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Slides out the same way the other About screens do.
     */
    private void finishActivity() {
        finish();
        // Called right after finish(), so these animations replace the default exit transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
