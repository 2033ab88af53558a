/*
 * Screen for a new prostate resource. NewResourceBaseActivity does the work; this subclass only
 * sets the coach type after the base onCreate returns.
 */
package com.norlanex.mycancercoach.prostatecancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.NewResourceBaseActivity;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ProstateNewResourceActivity extends NewResourceBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoachType(CancerCoach.PROSTATE_CANCER);

    }
}
