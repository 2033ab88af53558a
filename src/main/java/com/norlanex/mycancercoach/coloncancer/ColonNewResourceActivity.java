/*
 * Colon cancer version of the shared new-resource screen. Unlike the other colon screens, it logs
 * no analytics and only hands the base activity the colon coach constant.
 */
package com.norlanex.mycancercoach.coloncancer;

import android.os.Bundle;

import com.norlanex.mycancercoach.base.NewResourceBaseActivity;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ColonNewResourceActivity extends NewResourceBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set after super.onCreate, so the base's onCreate runs first.
        setCoachType(CancerCoach.COLON_CANCER);
    }
}
