/*
 * Colon cancer version of the shared treatment guide information screen. It selects the colon
 * coach menu in the base activity and reports screen views to Firebase Analytics on resume.
 */
package com.norlanex.mycancercoach.coloncancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.MyTreatmentGuideInformationBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ColonCancerMyTreatmentGuideInfoActivity extends MyTreatmentGuideInformationBaseActivity{

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after super.onCreate, so the base's onCreate executes before the colon coach
        // menu is chosen.
        setCancerCoachMenu(CancerCoach.COLON_CANCER);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label Colon Treatment Guide Report goes into both the custom Current_Screen event
        // and the standard screen_view event, which is sent with a null screen class.
        Bundle param1 = new Bundle();
        param1.putString("Screen","Colon Treatment Guide Report");
        mFirebaseAnalytics.logEvent("Current_Screen",param1);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Colon Treatment Guide Report");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
