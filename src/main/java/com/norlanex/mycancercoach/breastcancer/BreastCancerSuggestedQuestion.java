/*
 * Suggested questions screen for the breast cancer coach. The shared base class creates itself and
 * gets the coach constant through setTableName. Each visit is reported to Firebase Analytics on
 * resume.
 */
package com.norlanex.mycancercoach.breastcancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.SuggestedQuestionBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class BreastCancerSuggestedQuestion extends SuggestedQuestionBaseActivity {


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
        // mFirebaseAnalytics is always set by the time this runs, because Android calls onCreate
        // before the first onResume. Both events repeat on each later resume.
        Bundle params = new Bundle();
        params.putString("Screen", "Breast Suggested Questions");
        mFirebaseAnalytics.logEvent("Current_Screen", params);

        Bundle bundle = new Bundle();
        String screenName = "Breast Suggested Questions";
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }
}
