/*
 * Journal list screen for the breast cancer coach. The shared journal base class creates itself,
 * then receives the breast cancer constant through setTabelName. Each visit is reported to
 * Firebase Analytics.
 */
package com.norlanex.mycancercoach.breastcancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.MyJournalBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class BreastCancerMyJournal extends MyJournalBaseActivity {


    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setTabelName(CancerCoach.BREAST_CANCER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both events are logged on every resume, using the analytics instance that onCreate
        // stores before any resume can run.
        Bundle params = new Bundle();
        params.putString("Screen", "Breast Journal");
        mFirebaseAnalytics.logEvent("Current_Screen", params);

        Bundle bundle = new Bundle();
        String screenName = "Breast Journal";
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }
}
