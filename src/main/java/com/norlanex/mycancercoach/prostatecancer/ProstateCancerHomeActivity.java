/*
 * Home screen of the prostate cancer coach. It sets up the action bar, registers for menu
 * callbacks from a CancerCoachView, and maps each menu position to a coach screen after logging a
 * named analytics event. The appointments entry differs: on Marshmallow and later it first asks
 * for calendar permissions. That screen then opens only when onRequestPermissionsResult reports a
 * grant.
 */
package com.norlanex.mycancercoach.prostatecancer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.base.BaseActivity;
import com.norlanex.mycancercoach.base.MyAppointmentBaseActivity;
import com.norlanex.mycancercoach.views.CancerCoachView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ProstateCancerHomeActivity extends BaseActivity implements BaseActivity.ActionBarCallbacks, CancerCoachView.CancerCoachViewCallbacks {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate runs, so it is already attached when the
        // base class's onCreate executes.
        setContentView(R.layout.activity_prostate_home);
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        init();
    }

    /**
     * Must run after setContentView, because findViewById looks up the coach view and the back
     * button in that layout; either lookup returning null would crash here.
     */
    private void init()
    {
        setBaseActionBarTitle("MY PROSTATE CANCER COACH");
        setBaseActionBarRibben(R.drawable.topbar_ribbon_prostate_cancer);
        setBaseActionBarHomeEnabled(false);
        setActionBarCallbacksListner(this);
        CancerCoachView cancerCoachView = (CancerCoachView) findViewById(R.id.ccvProstateCancer);
        cancerCoachView.setCancerCoachCallbackListner(this);
        findViewById(R.id.img_button_cancer_coaches).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap, then leaves this screen the same way the system back key would.
                mFirebaseAnalytics.logEvent("Cancer_Coaches", null);
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        // mFirebaseAnalytics is set by now, since onCreate always runs before onResume. Each
        // return to the front logs a custom Current_Screen event and the standard screen_view.
        super.onResume();

        Bundle params = new Bundle();
        params.putString("Screen", "Prostate Cancer Coach");
        mFirebaseAnalytics.logEvent("Current_Screen", params);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,"Prostate Cancer Coach");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onActionBarRibbenClicked() {

    }

    /**
     * Positions without a case, that is anything outside 0 to 5, are ignored.
     */
    @Override
    public void onMenuSelected(int position) {
        switch (position)
        {
            case 0:
                mFirebaseAnalytics.logEvent("Treatment_Guide", null);
                startNewActivity(ProstateCancerMyTreatmentGuideActivity.class);
                break;
            case 1:
                mFirebaseAnalytics.logEvent("Journal", null);
                startNewActivity(ProstateCancerMyJournalActivity.class);
                break;
            case 2:
                mFirebaseAnalytics.logEvent("Appointments", null);
                // From Marshmallow on, calendar access is a runtime permission, so the
                // appointments screen waits for the result callback. Older versions grant it at
                // install time, so the screen opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permissions = new String[]{
                            Manifest.permission.WRITE_CALENDAR,
                            Manifest.permission.READ_CALENDAR
                    };
                    // The request code must match the case in onRequestPermissionsResult, or the
                    // result is dropped and nothing opens.
                    ActivityCompat.requestPermissions(this, permissions, CancerCoach.MY_PERMISSIONS_REQUEST_READ_AND_WRITE_CALENDAR);
                }else{
                    Intent intent = new Intent(ProstateCancerHomeActivity.this,MyAppointmentBaseActivity.class);
                    // coach_name tells the shared appointment screen which coach it serves; the
                    // grant path below sets the same extra.
                    intent.putExtra("coach_name",CancerCoach.PROSTATE_CANCER);
                    startActivity(intent);
                    ProstateCancerHomeActivity.this.overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                }
                break;
            case 3:
                mFirebaseAnalytics.logEvent("Questions", null);
                startNewActivity(ProstateCancerQuestionForMyDoctorActivity.class);
                break;
            case 4:
                mFirebaseAnalytics.logEvent("Glossary", null);
                startNewActivity(ProstateCancerGlossaryActivity.class);
                break;
            case 5:
                mFirebaseAnalytics.logEvent("Resources", null);
                startNewActivity(ProstateCancerMyResourcesActivity.class);
                break;

        }
    }

    /**
     * Calling overridePendingTransition right after startActivity applies the slide animation to
     * that transition.
     */
    private void startNewActivity(Class<?> clazz)
    {
        startActivity(new Intent(ProstateCancerHomeActivity.this, clazz));
        ProstateCancerHomeActivity.this.overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case CancerCoach.MY_PERMISSIONS_REQUEST_READ_AND_WRITE_CALENDAR:
                // Only the first result is checked, which is WRITE_CALENDAR, the first entry of
                // the requested array. An empty array, as when the request is interrupted, falls
                // through to the snackbar.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(ProstateCancerHomeActivity.this,MyAppointmentBaseActivity.class);
                    intent.putExtra("coach_name",CancerCoach.PROSTATE_CANCER);
                    startActivity(intent);
                    ProstateCancerHomeActivity.this.overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                }else {
                    final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                            "You have previously declined this permission. " + "You must approve this permission in \"Permissions\" in the app settings on your device.",
                            Snackbar.LENGTH_LONG).setAction("Settings", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the system details page for this app's package, where the
                            // permission can be granted by hand.
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:com.norlanex.mycancercoach")));
                        }
                    });

                    View snackbarView = snackbar.getView();
                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    // The message is longer than a snackbar's default line limit, so up to five
                    // lines are allowed to show it whole.
                    textView.setMaxLines(5);
                    snackbar.show();
                }
                break;
        }

    }
}
