/*
 * Shows the About menu and sends each of its ten clickable views to a destination. onCreate
 * registers this activity as the one shared click listener, and onClick dispatches by view id.
 * Five buttons open sibling screens with a slide-left animation, the licenses button goes through
 * OpenSourceLicensesActivity's static starter, and three buttons pass a web address to whatever
 * app handles ACTION_VIEW. The back bar and the system back key both close the screen with a
 * slide-right animation. The analytics instance is created in onCreate and used in onResume, which
 * the lifecycle always runs afterwards.
 */
package com.norlanex.mycancercoach.about;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norlanex.mycancercoach.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AboutActivity extends Activity implements View.OnClickListener {

    private String mVersionNumber = "";
    private String mBuildNumber = "";
    // Firebase Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Each lookup is cast and used at once, so every id must exist in activity_about; a missing
     * one makes its setOnClickListener call throw NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        LinearLayout llActionBarBack = (LinearLayout) findViewById(R.id.llActionBarBack);
        Button buttonViewMyCancerCoachApp = (Button) findViewById(R.id.myCancerCoachAppButton);
        Button buttonVisitgenomichealth = (Button) findViewById(R.id.genomicButton);

        // Please visit Breastcancer.org
        Button buttonBreastcancer = (Button) findViewById(R.id.breastCancerLink);
        // Please visit menshealthnetwork.org
        Button buttonMenHealth = (Button) findViewById(R.id.menHealth);
        // Please visit fightcolorectalcancer.org
        Button buttonfightColorectal = (Button) findViewById(R.id.fightColorectal);

        Button buttonPrivacyPolicy = (Button) findViewById(R.id.privacyPolicy);
        Button buttonTermOfUse = (Button) findViewById(R.id.termOfUse);
        Button buttonContactUs = (Button) findViewById(R.id.contactUs);
        Button usedOpenSourceLicensesButton = (Button) findViewById(R.id.openSourceLicenses);

        // Set Listener
        llActionBarBack.setOnClickListener(this);
        buttonViewMyCancerCoachApp.setOnClickListener(this);
        buttonVisitgenomichealth.setOnClickListener(this);
        buttonBreastcancer.setOnClickListener(this);
        buttonMenHealth.setOnClickListener(this);
        buttonfightColorectal.setOnClickListener(this);
        buttonPrivacyPolicy.setOnClickListener(this);
        buttonTermOfUse.setOnClickListener(this);
        buttonContactUs.setOnClickListener(this);
        usedOpenSourceLicensesButton.setOnClickListener(this);


        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set current screen
        Bundle bundle1 = new Bundle();
        // Custom event with a fixed name; the "Screen" value is the only thing that tells this
        // screen apart from the other About screens, which log the same event name.
        bundle1.putString("Screen", "About");
        mFirebaseAnalytics.logEvent("Current_Screen", bundle1);
        //------------------------------------------------
        Bundle params = new Bundle();
        // Second event per resume, using Firebase's standard screen_view event and parameter keys,
        // so both custom and standard screen tracking are recorded each time the screen comes back
        // to the front.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "About");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }


    @Override
    public void onClick(View v) {
        // Every clickable view here shares this listener, so a new button needs both a
        // setOnClickListener call in onCreate and a case here; without the case the default branch
        // ignores the tap.
        switch (v.getId()) {
            case R.id.llActionBarBack:

                finishActivity();
                break;
            case R.id.myCancerCoachAppButton:
                showMyCancerCoachApp();
                break;
            case R.id.genomicButton:
                showNorlaNex();
                break;
            case R.id.breastCancerLink:
                // Link buttons pass a literal address to openURL, which leaves the choice of
                // browser or app to the system.
                openURL("http://Breastcancer.org/");
                break;
            case R.id.menHealth:
                openURL("http://menshealthnetwork.org/");
                break;
            case R.id.fightColorectal:
                openURL("http://fightcolorectalcancer.org/");
                break;
            case R.id.privacyPolicy:
                showPrivacyPolicy();
                break;
            case R.id.termOfUse:
                showTermOfUse();
                break;
            case R.id.contactUs:
                showContactUs();
                break;
            case R.id.openSourceLicenses:
                showOpenSourceLicenses();
                break;
            default:
                break;
        }
    }


    /**
     * Overridden so the system back key leaves with the same animation pair as the on-screen back
     * bar instead of the default transition.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }

    private void finishActivity() {
        finish();
        // Must follow finish() so the animation applies to this exit; the pair is the reverse of
        // the slide-left pair used when opening child screens.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    public void showMyCancerCoachApp() {
        startActivity(new Intent(this, AboutMyCancerCoachApp.class));
        // Called right after startActivity so this forward transition replaces the default one;
        // every in-app forward navigation in this class uses the same pair.
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }

    public void showNorlaNex() {
        startActivity(new Intent(this, AboutNorlaNex.class));
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }

    public void showPrivacyPolicy() {
        startActivity(new Intent(this, PrivacyPolicy.class));
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }

    public void showTermOfUse() {
        startActivity(new Intent(this, TermOfUseActivity.class));
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }

    public void showOpenSourceLicenses() {
        // The licenses screen builds its own Intent in a static helper; this activity is passed as
        // the Context, and the transition is still set here afterwards.
        OpenSourceLicensesActivity.startActivityIntent(this);
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }

    public void showContactUs() {
        startActivity(new Intent(this, ContactUsActivity.class));
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }

    /**
     * Implicit view intent with no animation override; if no installed app handles the parsed
     * address, startActivity throws ActivityNotFoundException, which this method does not catch.
     */
    public void openURL(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}
