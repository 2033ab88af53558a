/*
 * Shows the closing screen of a treatment guide for the coach given by the "coach_name" extra. It
 * stores the guide URL and a prefixed report name in preferences and logs screen views to Firebase
 * Analytics. Tapping the guide image passes the coach, URL and report name to
 * MyTreatmentGuideInformationBaseActivity, which reads the same extras and the "guide_or_study"
 * flag during its init.
 */
package com.norlanex.mycancercoach.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.pref.Pref;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class MyTreatmentGuideConclusionBaseActivity extends BaseActivity
{

    private String mTreatmentGuideUrl;
    private int mCoachName = 0;
    private String mReportName = "";
    private String coachType = "";
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Marks the coach as current in BaseActivity, then runs init, so it must only run after
     * setContentView, since init looks up views in the layout.
     */
    public void setCoachName(int coachName)
    {
        super.currentCoach(coachName);
        mCoachName = coachName;
        init();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_breast_cancer_treatment_guide);
        super.onCreate(savedInstanceState);
        setCoachName(getIntent().getIntExtra("coach_name", 0));
        // An unknown coach leaves coachType empty, so the report name and screen labels then begin
        // with a space.
        switch (mCoachName)
        {

            case CancerCoach.BREAST_CANCER:
                coachType = "Breast";
                break;
            case CancerCoach.COLON_CANCER:
                coachType = "Colon";
                break;
            case CancerCoach.PROSTATE_CANCER:
                coachType = "Prostate";
                break;
            default:
                break;
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mTreatmentGuideUrl = getIntent().getStringExtra("my_guide_url");
        mReportName = getIntent().getStringExtra("com.norlanex.mycancercoach.constant.ReportName");
        // Example: coach COLON_CANCER and report extra "Stage II" give "Colon - Treatment Guide
        // Report - Stage II".
        mReportName = coachType + " - Treatment Guide Report - " + mReportName;
        Pref pref = Pref.getInstance(this);
        // A true flag makes the next screen read the guide extras instead of the study extras; the
        // URL is stored under a key chosen per coach.
        pref.setMySharedBooleanPreference("guide_or_study", true);
        pref.setMySharedStringPreference(getPrefKey(), mTreatmentGuideUrl);
        pref.setMySharedStringPreference("report_name", mReportName);
    }

    protected void onResume()
    {
        super.onResume();
        // Logs a custom "Current_Screen" event and then the standard screen_view event; a new
        // bundle keeps the "Screen" key out of the second event.
        Bundle bundle = new Bundle();
        bundle.putString("Screen", coachType + " Treatment Guide Complete");
        mFirebaseAnalytics.logEvent("Current_Screen", bundle);
        bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, coachType + " Treatment Guide Complete");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    private void init()
    {
        setBaseActionBarRibben(Utils.getRibbon(mCoachName));
        setBaseActionBarTitle("MY TREATMENT GUIDE");
        ((TextView)findViewById(R.id.txtBreastCancerTreatmentGuideTitle)).setText(getTextFromCoach());
        findViewById(R.id.img_breast_cancer_treatment_guide_myguide).setOnClickListener(this);
    }

    /**
     * An unknown coach gets an empty title.
     */
    private String getTextFromCoach()
    {
        String strText = "";
        switch (mCoachName)
        {
        case CancerCoach.BREAST_CANCER:
            strText = getString(R.string.breast_cancer_final_page);
            break;

        case CancerCoach.COLON_CANCER:
            strText = getString(R.string.colon_cancer_final_page);
            break;

        case CancerCoach.PROSTATE_CANCER:
            strText = getString(R.string.prostate_cancer_final_page);
            break;

        default:
            return "";
        }
        return strText;
    }

    public void onClick(View v)
    {
        super.onClick(v);
        // Only the guide image falls through to the logging and navigation below; any other view
        // returns once BaseActivity has handled it.
        switch (v.getId())
        {
        default:
            return;

        case R.id.img_breast_cancer_treatment_guide_myguide:
            break;
        }
        mFirebaseAnalytics.logEvent("Complete_Guide", null);
        startTreatmentGuide();
    }

    /**
     * Uses the same keys as the information screen's getPrefKey, so both screens write the URL to
     * one entry; an unknown coach gives the empty key.
     */
    private String getPrefKey()
    {
        String prefKey = "";
        switch (mCoachName)
        {
        case CancerCoach.BREAST_CANCER:
            prefKey = "breats_cancer";
            break;

        case CancerCoach.COLON_CANCER:
            prefKey = "colon_cancer";
            break;

        case CancerCoach.PROSTATE_CANCER:
            prefKey = "prostate_cancer";
            break;

        default:
            prefKey = "";
            break;
        }
        return prefKey;
    }

    private void startTreatmentGuide()
    {
        Intent intent = new Intent(this, MyTreatmentGuideInformationBaseActivity.class);
        intent.putExtra("coach_name", mCoachName);
        intent.putExtra("my_guide_url", mTreatmentGuideUrl);
        intent.putExtra("com.norlanex.mycancercoach.constant.ReportName", mReportName);
        Pref pref = Pref.getInstance(this);
        // Set again just before launch, because the next screen reads this flag in its init.
        pref.setMySharedBooleanPreference("guide_or_study", true);
        startNextActivity(intent);
    }

    private void startNextActivity(Intent intent)
    {
        startActivity(intent);
        // Called right after startActivity so the slide animation applies to this transition.
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }
}
