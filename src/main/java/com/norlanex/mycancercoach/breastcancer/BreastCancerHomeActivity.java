/*
 * Main menu for the breast cancer coach. onCreate loads the layout, gets the analytics instance
 * and wires the action bar, coach view and back button in init. The coach view reports taps
 * through onMenuSelected, which logs an event and opens the matching screen. On newer Android,
 * appointments first asks for calendar access and opens from onRequestPermissionsResult only when
 * access is granted.
 */
package com.norlanex.mycancercoach.breastcancer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.base.BaseActivity;
import com.norlanex.mycancercoach.base.MyAppointmentBaseActivity;
import com.norlanex.mycancercoach.views.CancerCoachView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class BreastCancerHomeActivity extends BaseActivity implements BaseActivity.ActionBarCallbacks, CancerCoachView.CancerCoachViewCallbacks {
    /**
     * Request code that ties the calendar permission request in onMenuSelected to its answer in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's creation code runs with
        // these views already in place.
        setContentView(R.layout.activity_breast_cancer);
        super.onCreate(savedInstanceState);


        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logged here rather than in onResume, so this custom event fires once per creation while
        // the screen view below fires on each resume.
        Bundle params = new Bundle();
        params.putString("Screen", "Breast Cancer Coach");
        mFirebaseAnalytics.logEvent("Current_Screen", params);
        // init must follow the analytics assignment, since the listeners it installs log through
        // mFirebaseAnalytics.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        String screenName = "Breast Cancer Coach";
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }


    private void init() {
        setBaseActionBarTitle("MY BREAST CANCER COACH");
        setBaseActionBarRibben(R.drawable.topbar_ribbon_breast_cancer);
        setActionBarCallbacksListner(this);
        setBaseActionBarHomeEnabled(false);
        CancerCoachView breastCancerCoach = findViewById(R.id.ccvBreastCancer);
        breastCancerCoach.setCancerCoachCallbackListner(this);
        // The coaches button logs an event and then leaves this screen through the back action.
        findViewById(R.id.img_button_cancer_coaches).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirebaseAnalytics.logEvent("Cancer_Coaches", null);

                onBackPressed();
            }
        });
    }

    @Override
    public void onActionBarRibbenClicked() {

    }

    /**
     * Positions 0 to 5 map to treatment guide, journal, appointments, questions, glossary and
     * resources. Any other position does nothing.
     */
    @Override
    public void onMenuSelected(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                mFirebaseAnalytics.logEvent("Treatment_Guide", null);
                startNewActivity(BreastCancerTreatmentGuideActivity.class);
                break;
            case 1:
                mFirebaseAnalytics.logEvent("Journal", null);
                startNewActivity(BreastCancerMyJournal.class);
                break;
            case 2:
                mFirebaseAnalytics.logEvent("Appointments", null);
                // From API 23, calendar access is requested at run time and the appointments
                // screen opens later from onRequestPermissionsResult. Below that level the
                // permissions are granted at install, so the screen opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(BreastCancerHomeActivity.this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, PERMISSION_REQUEST_CODE);
                } else {

                    intent = new Intent(BreastCancerHomeActivity.this, MyAppointmentBaseActivity.class);
                    // Passes the breast cancer constant under the key coach_name to the shared
                    // appointments screen.
                    intent.putExtra("coach_name", CancerCoach.BREAST_CANCER);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                }
                break;
            case 3:
                mFirebaseAnalytics.logEvent("Questions", null);
                startNewActivity(BreastCancerQuestionForMyDoctor.class);
                break;
            case 4:
                mFirebaseAnalytics.logEvent("Glossary", null);
                startNewActivity(BreastCancerGlossary.class);
                break;
            case 5:
                mFirebaseAnalytics.logEvent("Resources", null);
                startNewActivity(BreastCancerMyResources.class);
                break;
        }
    }

    /**
     * Opens the given screen with the same slide animation that the appointments path uses.
     */
    private void startNewActivity(Class<?> classTask) {
        Intent intent = new Intent(BreastCancerHomeActivity.this, classTask);
        startActivity(intent);
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // Only the first result, for WRITE_CALENDAR, is checked. An empty array, as when
                // the request is cancelled, or a denial leaves the user on this menu.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(BreastCancerHomeActivity.this, MyAppointmentBaseActivity.class);
                    intent.putExtra("coach_name", CancerCoach.BREAST_CANCER);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                }
                break;
            }
        }
    }
}
