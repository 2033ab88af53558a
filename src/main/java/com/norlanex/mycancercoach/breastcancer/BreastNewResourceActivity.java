package com.norlanex.mycancercoach.breastcancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.NewResourceBaseActivity;

/**
 * Unlike the other screens here, this logs no analytics and only sets the coach type.
 */
public class BreastNewResourceActivity extends NewResourceBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoachType(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
