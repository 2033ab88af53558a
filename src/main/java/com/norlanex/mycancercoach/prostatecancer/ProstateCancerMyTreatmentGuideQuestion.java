/*
 * Treatment guide quiz for the prostate coach. MyTreatmentQuestionsBaseActivity does the work;
 * this subclass selects the prostate coach and logs analytics each time the screen resumes.
 */
package com.norlanex.mycancercoach.prostatecancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.MyTreatmentQuestionsBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ProstateCancerMyTreatmentGuideQuestion extends MyTreatmentQuestionsBaseActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the coach is already chosen when the base class's onCreate
        // runs; keep this order when editing.
        setCoachName(CancerCoach.PROSTATE_CANCER);
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        // Logs a custom Current_Screen event and the standard screen_view under the same screen
        // name.
        super.onResume();

        Bundle params = new Bundle();
        params.putString("Screen", "Prostate Treatment Guide Quiz");
        mFirebaseAnalytics.logEvent("Current_Screen", params);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,"Prostate Treatment Guide Quiz");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
