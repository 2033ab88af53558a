/*
 * Treatment guide report screen for the breast cancer coach. After the shared information base
 * class creates itself, it receives the coach constant through setCancerCoachMenu. Each visit is
 * logged to Firebase Analytics on resume.
 */
package com.norlanex.mycancercoach.breastcancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.MyTreatmentGuideInformationBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class BreastCancerTreatmentGuideInformationActivity extends MyTreatmentGuideInformationBaseActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancerCoachMenu(CancerCoach.BREAST_CANCER);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the custom event and the standard screen view use the name Breast Treatment Guide
        // Report, and both are logged again on every resume.
        Bundle params = new Bundle();
        params.putString("Screen", "Breast Treatment Guide Report");
        mFirebaseAnalytics.logEvent("Current_Screen", params);

        Bundle bundle = new Bundle();
        String screenName = "Breast Treatment Guide Report";
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }
}
