/*
 * Colon cancer version of the shared journal entry screen. It passes the colon coach constant into
 * the base activity and records screen-view analytics whenever the screen resumes.
 */
package com.norlanex.mycancercoach.coloncancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.MyJournalEntryBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ColonCancerMyJournalEntryActivity extends MyJournalEntryBaseActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is called after super.onCreate returns, so the base class's onCreate completes
        // before it receives the constant.
        setTableName(CancerCoach.COLON_CANCER);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Two events per resume, both labelled Colon Add Journal: the custom Current_Screen event
        // and the standard screen_view event.
        Bundle param1 = new Bundle();
        param1.putString("Screen","Colon Add Journal");
        mFirebaseAnalytics.logEvent("Current_Screen",param1);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Colon Add Journal");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
