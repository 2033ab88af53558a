/*
 * Suggested questions screen for the prostate coach. SuggestedQuestionBaseActivity does the work;
 * this subclass selects the prostate table and logs analytics each time the screen resumes.
 */
package com.norlanex.mycancercoach.prostatecancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.SuggestedQuestionBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ProstateCancerSuggestedQuestionActivity extends SuggestedQuestionBaseActivity {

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
        params.putString("Screen", "Prostate Suggested Questions");
        mFirebaseAnalytics.logEvent("Current_Screen", params);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,"Prostate Suggested Questions");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
