/*
 * Colon cancer version of the shared treatment guide home screen. It names the coach for the base
 * activity and logs screen-view analytics each time the screen resumes.
 */
package com.norlanex.mycancercoach.coloncancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.MyTreatmentGuideBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ColonCancerMyTreatmentGuideActivity extends MyTreatmentGuideBaseActivity{

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Unlike most colon screens here, this sets the coach name before super.onCreate, so it is
        // already available while the base class's onCreate runs. Moving it below would change
        // that.
        setCoachName(CancerCoach.COLON_CANCER);
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume logs Current_Screen and then screen_view, both labelled Colon Treatment
        // Guide Home.
        Bundle param1 = new Bundle();
        param1.putString("Screen","Colon Treatment Guide Home");
        mFirebaseAnalytics.logEvent("Current_Screen",param1);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Colon Treatment Guide Home");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
