/*
 * Glossary screen for the breast cancer coach. The shared glossary base class creates itself
 * first, then receives the breast cancer constant through setCoachName. Each visit is reported to
 * Firebase Analytics.
 */
package com.norlanex.mycancercoach.breastcancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.GlossaryBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class BreastCancerGlossary extends GlossaryBaseActivity {


    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoachName(CancerCoach.BREAST_CANCER);


        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, so both events below are logged once per
        // resume rather than once per creation.
        Bundle params = new Bundle();
        params.putString("Screen", "Breast Glossary");
        mFirebaseAnalytics.logEvent("Current_Screen", params);

        Bundle bundle = new Bundle();
        String screenName = "Breast Glossary";
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }
}
