/*
 * Runs the shared glossary screen for the colon cancer coach, and reports a screen view to
 * Firebase Analytics each time the screen resumes.
 */
package com.norlanex.mycancercoach.coloncancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.GlossaryBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ColonCancerGlossaryActivity extends GlossaryBaseActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after super.onCreate has returned, so the base class's own onCreate executes
        // before the coach name is supplied.
        setCoachName(CancerCoach.COLON_CANCER);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sends two events: a custom Current_Screen event with the label under Screen,
        // then the standard screen_view event. onCreate always runs before onResume, so the
        // analytics field is already set.
        Bundle param1 = new Bundle();
        param1.putString("Screen","Colon Glossary");
        mFirebaseAnalytics.logEvent("Current_Screen",param1);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Colon Glossary");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
