/*
 * Colon cancer version of the shared questions-for-my-doctor list screen. It passes the colon
 * coach constant to the base activity and sends screen-view analytics every time it resumes.
 */
package com.norlanex.mycancercoach.coloncancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.QuestionForMyDoctorBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ColonCancerQuestionForMyDoctorActivity extends QuestionForMyDoctorBaseActivity{

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is applied after super.onCreate, so the base's onCreate runs before the colon
        // cancer constant arrives.
        setTableName(CancerCoach.COLON_CANCER);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate always runs first, so the analytics field is set here; both events carry the
        // label Colon Questions.
        Bundle param1 = new Bundle();
        param1.putString("Screen","Colon Questions");
        mFirebaseAnalytics.logEvent("Current_Screen",param1);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Colon Questions");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
