/*
 * Hub screen for the colon cancer coach. It builds the action bar and the coach menu view, then
 * sends each tapped menu position to a colon-specific screen, logging an analytics event first.
 * The appointments entry works differently: from Android 6.0 on, it first asks for calendar read
 * and write permission, and onRequestPermissionsResult opens the appointment screen only when the
 * grant comes back. Screen-view events are logged on every resume.
 */
package com.norlanex.mycancercoach.coloncancer;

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

public class ColonCancerHomeActivity extends BaseActivity implements
        BaseActivity.ActionBarCallbacks, CancerCoachView.CancerCoachViewCallbacks {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs; init then looks up views in it.
        setContentView(R.layout.activity_colon_cancer_home);
        super.onCreate(savedInstanceState);
        init();
        // This is assigned after init, but the click listener set up in init reads it only when
        // tapped, and by then this line has run.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle param1 = new Bundle();
        param1.putString("Screen","Colon Cancer Coach");
        mFirebaseAnalytics.logEvent("Current_Screen",param1);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Colon Cancer Coach");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    private void init() {

        setBaseActionBarTitle("MY COLON CANCER COACH");
        setBaseActionBarRibben(R.drawable.topbar_ribbon_colon_cancer);
        setActionBarCallbacksListner(this);
        // The action bar home button is turned off; the cancer coaches image button below is this
        // screen's way out besides the back key.
        setBaseActionBarHomeEnabled(false);
        ((CancerCoachView) findViewById(R.id.ccvColonCancer)).setCancerCoachCallbackListner(this);
        findViewById(R.id.img_button_cancer_coaches).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirebaseAnalytics.logEvent("Cancer_Coaches",null);
                // This leaves through onBackPressed, the same path the system back key takes.
                onBackPressed();
            }
        });
    }

    @Override
    public void onMenuSelected(int position) {
        // A position outside 0 to 5 matches no case, so nothing is logged and no screen opens.
        switch (position) {
            case 0:
                // Go To Treatment
                mFirebaseAnalytics.logEvent("Treatment_Guide",null);
                startNewActivity(ColonCancerMyTreatmentGuideActivity.class);
                break;

            case 1:
                // Go To Journal
                mFirebaseAnalytics.logEvent("Journal",null);
                startNewActivity(ColonCancerMyJournalActivity.class);
                break;

            case 2:
                // Go To Appointments
                mFirebaseAnalytics.logEvent("Appointments",null);
                // From API 23, calendar access is a runtime permission, so the screen opens only
                // from onRequestPermissionsResult. The request is made on every tap, and
                // permissions already held come back granted without a prompt. Older versions
                // grant at install time and launch the screen directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR}, CancerCoach.MY_PERMISSIONS_REQUEST_READ_AND_WRITE_CALENDAR);
                } else {
                    Intent intent = new Intent(ColonCancerHomeActivity.this,
                            MyAppointmentBaseActivity.class);
                    // The shared appointment activity learns which coach it serves from this
                    // extra; onRequestPermissionsResult sets the same key and value.
                    intent.putExtra("coach_name", CancerCoach.COLON_CANCER);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                }
                break;

            case 3:
                // Go To Questions
                mFirebaseAnalytics.logEvent("Questions",null);
                startNewActivity(ColonCancerQuestionForMyDoctorActivity.class);
                break;
            case 4:
                // Go to Glossary
                mFirebaseAnalytics.logEvent("Glossary",null);
                startNewActivity(ColonCancerGlossaryActivity.class);
                break;

            case 5:
                // Go to Resource
                mFirebaseAnalytics.logEvent("Resources",null);
                startNewActivity(ColonCancerMyResourcesActivity.class);
                break;
        }
    }

    /**
     * Every menu entry except appointments uses this, since appointments needs the coach_name
     * extra. It applies the same slide transition right after startActivity.
     */
    private void startNewActivity(Class<?> activity) {
        Intent intent = new Intent(ColonCancerHomeActivity.this, activity);
        startActivity(intent);
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }

    /**
     * Tapping the ribbon does nothing; the empty body only satisfies ActionBarCallbacks.
     */
    @Override
    public void onActionBarRibbenClicked() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case CancerCoach.MY_PERMISSIONS_REQUEST_READ_AND_WRITE_CALENDAR:
                // Only grantResults[0] is checked, which is WRITE_CALENDAR because it was
                // requested first. An empty array from an interrupted request, or a denial, leaves
                // the user on this screen with no message.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(ColonCancerHomeActivity.this,
                            MyAppointmentBaseActivity.class);
                    intent.putExtra("coach_name", CancerCoach.COLON_CANCER);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                }
                break;

            default:

                break;
        }
    }
}
