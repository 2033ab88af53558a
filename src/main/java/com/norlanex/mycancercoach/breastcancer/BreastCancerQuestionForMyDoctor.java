/*
 * Question list screen for the breast cancer coach. After the shared base class creates itself,
 * the analytics instance is obtained and the coach constant is passed through setTableName. Every
 * resume logs a visit.
 */
package com.norlanex.mycancercoach.breastcancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.QuestionForMyDoctorBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class BreastCancerQuestionForMyDoctor extends QuestionForMyDoctorBaseActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setTableName(CancerCoach.BREAST_CANCER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume logs two events: a custom Current_Screen event with a Screen parameter, and
        // the standard screen view with SCREEN_CLASS left null.
        Bundle params = new Bundle();
        params.putString("Screen", "Breast Questions");
        mFirebaseAnalytics.logEvent("Current_Screen", params);

        Bundle bundle = new Bundle();
        String screenName = "Breast Questions";
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }
}
