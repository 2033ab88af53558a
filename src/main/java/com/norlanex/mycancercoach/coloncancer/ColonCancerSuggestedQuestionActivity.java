/*
 * Colon cancer version of the shared suggested questions screen. It passes the colon coach
 * constant into the base activity and logs screen-view events to Firebase Analytics each time the
 * screen resumes.
 */
package com.norlanex.mycancercoach.coloncancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.SuggestedQuestionBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ColonCancerSuggestedQuestionActivity extends SuggestedQuestionBaseActivity{

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is called once super.onCreate has returned, so the base's onCreate runs without it.
        setTableName(CancerCoach.COLON_CANCER);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Two events per resume, Current_Screen and then screen_view, both labelled Colon
        // Suggested Questions.
        Bundle param1 = new Bundle();
        param1.putString("Screen","Colon Suggested Questions");
        mFirebaseAnalytics.logEvent("Current_Screen",param1);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Colon Suggested Questions");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
