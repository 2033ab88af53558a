/*
 * Add-resource screen for the breast cancer coach. The shared base class creates itself, then
 * receives the coach constant through setCoachType; this screen logs no analytics.
 */
package com.norlanex.mycancercoach.breastcancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.NewResourceBaseActivity;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class BreastNewResourceActivity extends NewResourceBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoachType(CancerCoach.BREAST_CANCER);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
