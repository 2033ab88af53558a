/*
 * Colon cancer version of the shared journal list screen. It hands the colon coach constant to the
 * base activity and logs screen-view analytics on resume.
 */
package com.norlanex.mycancercoach.coloncancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.MyJournalBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ColonCancerMyJournalActivity extends MyJournalBaseActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is supplied only after super.onCreate has finished, so the base's onCreate runs
        // before it is set.
        setTabelName(CancerCoach.COLON_CANCER);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume logs Current_Screen with Screen set to Colon Journal, then a screen_view
        // event with the same name and a null screen class.
        Bundle param1 = new Bundle();
        param1.putString("Screen","Colon Journal");
        mFirebaseAnalytics.logEvent("Current_Screen",param1);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Colon Journal");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
