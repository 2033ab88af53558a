/*
 * Journal entry screen for the breast cancer coach. After the shared entry base class creates
 * itself, it receives the breast cancer constant through setTableName. Each visit is reported to
 * Firebase Analytics.
 */
package com.norlanex.mycancercoach.breastcancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.MyJournalEntryBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class BreastCancerMyJournalEntry extends MyJournalEntryBaseActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTableName(CancerCoach.BREAST_CANCER);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume, so returning from another screen logs both events again. The
        // instance it uses is set in onCreate, which always runs first.
        Bundle params = new Bundle();
        params.putString("Screen", "Breast Add Journal");
        mFirebaseAnalytics.logEvent("Current_Screen", params);

        Bundle bundle = new Bundle();
        String screenName = "Breast Add Journal";
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }
}
