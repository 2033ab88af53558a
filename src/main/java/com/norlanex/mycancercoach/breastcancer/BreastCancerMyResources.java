/*
 * Resources screen for the breast cancer coach. The shared resources base class creates itself
 * first, then gets the breast cancer constant through setCancerCoach. Every visit is logged to
 * Firebase Analytics.
 */
package com.norlanex.mycancercoach.breastcancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.MyResourcesBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class BreastCancerMyResources extends MyResourcesBaseActivity {


    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setCancerCoach(CancerCoach.BREAST_CANCER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The custom Current_Screen event and the standard screen view carry the same name, Breast
        // Resources, and both repeat on every resume.
        Bundle params = new Bundle();
        params.putString("Screen", "Breast Resources");
        mFirebaseAnalytics.logEvent("Current_Screen", params);

        Bundle bundle = new Bundle();
        String screenName = "Breast Resources";
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }
}
