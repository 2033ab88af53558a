/*
 * Colon cancer version of the shared resources screen. It gives the base activity the colon coach
 * constant and sends screen-view analytics on every resume.
 */
package com.norlanex.mycancercoach.coloncancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.MyResourcesBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ColonCancerMyResourcesActivity extends MyResourcesBaseActivity{

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The coach is set only once super.onCreate has run, so the base's onCreate cannot rely on
        // it.
        setCancerCoach(CancerCoach.COLON_CANCER);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics field is always set by now, because onCreate precedes onResume; both
        // events use the label Colon Resources.
        Bundle param1 = new Bundle();
        param1.putString("Screen","Colon Resources");
        mFirebaseAnalytics.logEvent("Current_Screen",param1);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Colon Resources");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
