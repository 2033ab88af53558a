/*
 * Treatment guide quiz screen for the breast cancer coach. Unlike most sibling screens, it stores
 * the coach name and the analytics instance before the base class's onCreate runs. It logs each
 * visit on resume.
 */
package com.norlanex.mycancercoach.breastcancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.MyTreatmentQuestionsBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class BreastCancerMyTreatmentGuideQuestion extends MyTreatmentQuestionsBaseActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set ahead of super.onCreate, so the coach name is already in place when the base
        // class's creation code runs. Moving it after would change what that code sees.
        setCoachName(CancerCoach.BREAST_CANCER);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        params.putString("Screen", "Breast Treatment Guide Quiz");
        mFirebaseAnalytics.logEvent("Current_Screen", params);

        Bundle bundle = new Bundle();
        String screenName = "Breast Treatment Guide Quiz";
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }


}
