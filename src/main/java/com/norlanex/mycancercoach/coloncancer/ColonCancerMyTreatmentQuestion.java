/*
 * Colon cancer version of the shared treatment questions screen. It names the coach before the
 * base activity initialises and logs screen-view analytics on each resume.
 */
package com.norlanex.mycancercoach.coloncancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.MyTreatmentQuestionsBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ColonCancerMyTreatmentQuestion extends MyTreatmentQuestionsBaseActivity{

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The coach name is set before super.onCreate, so the base class's onCreate already sees
        // the colon coach; placing it after would reverse that.
        setCoachName(CancerCoach.COLON_CANCER);
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume, Current_Screen and then screen_view are both logged with the label Colon
        // Treatment Guide Quiz.
        Bundle param1 = new Bundle();
        param1.putString("Screen","Colon Treatment Guide Quiz");
        mFirebaseAnalytics.logEvent("Current_Screen",param1);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Colon Treatment Guide Quiz");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
