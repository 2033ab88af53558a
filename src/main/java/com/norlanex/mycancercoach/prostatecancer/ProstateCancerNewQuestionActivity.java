/*
 * Screen for adding a question for the doctor under the prostate coach.
 * NewQuestionForDoctorBaseActivity does the work; this subclass selects the prostate table and
 * logs analytics on each resume.
 */
package com.norlanex.mycancercoach.prostatecancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.NewQuestionForDoctorBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ProstateCancerNewQuestionActivity extends NewQuestionForDoctorBaseActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the table is set once the base class's own onCreate has
        // returned.
        setTableName(CancerCoach.PROSTATE_CANCER);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Still overrides the lifecycle method without the annotation, since the signature matches; it
     * logs both screen events.
     */
    protected void onResume() {
        super.onResume();

        Bundle params = new Bundle();
        params.putString("Screen", "Prostate Add Question");
        mFirebaseAnalytics.logEvent("Current_Screen", params);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,"Prostate Add Question");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
