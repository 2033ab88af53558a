/*
 * Shows the app description with six clickable links inside a string resource, plus the version
 * and build numbers. onCreate wraps the resource text in a SpannableString, attaches one
 * ClickableSpan per link at fixed character ranges, and enables LinkMovementMethod so taps on
 * those ranges reach the spans, each of which calls openURL. The back bar is the only
 * listener-driven view and closes the screen with the slide-right animation. Each resume logs one
 * custom screen event.
 */
package com.norlanex.mycancercoach.about;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AboutMyCancerCoachApp extends Activity implements View.OnClickListener {

    private TextView actionBarTitle;
    private LinearLayout mLLActionBarBack;
    private TextView myCancerCoachDescription;
    // Firebase Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_my_cancer_coach_app);


        // Title
        actionBarTitle = (TextView) findViewById(R.id.txtActionbarTitle);
        actionBarTitle.setText("ABOUT MY CANCER COACH APP");

        // Action Bar - Back Buttom
        mLLActionBarBack = (LinearLayout) findViewById(R.id.llActionBarBack);
        mLLActionBarBack.setOnClickListener(this);


        myCancerCoachDescription = (TextView) findViewById(R.id.textViewDescriptionAboutMyCancerCoach);

        //FILL THE TEXT TO myCancerCoachDescription TEXTVIEW WITH SOME CLICKABLE LINKS
        String myCancerCoachContentText = getString(R.string.about_mycancercoach_text);
        // Spans can only be attached to a Spannable, so the plain resource text is wrapped before
        // the ranges below are applied.
        SpannableString myCancerCoachTextClickable = new SpannableString(myCancerCoachContentText);

        //CLICK ACTIONS TO THE LINKS
        ClickableSpan breastcancerOrgLinkClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Only onClick is overridden; the underline and link color come from
                // ClickableSpan's default drawing.
                openURL("http://www.breastcancer.org/");
            }
        };

        ClickableSpan menHealthNetworkLinkClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openURL("http://www.menshealthnetwork.org/");

            }
        };

        ClickableSpan fightColorectaElCanserLinkClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openURL("http://fightcolorectalcancer.org/");

            }
        };

        ClickableSpan mybreastcarcercoachLinkClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openURL("http://www.first-guide.example/");

            }
        };

        ClickableSpan mycloncarcercoachLinkClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openURL("http://www.second-guide.example/");

            }
        };

        ClickableSpan myprostatecarcercoachLinkClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openURL("http://www.third-guide.example/");

            }
        };


        // SET THE LINKS TO THE TEXTVIEW
        myCancerCoachTextClickable.setSpan(breastcancerOrgLinkClickable, 67, 83, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Start offsets are inclusive and end offsets exclusive, so 85 to 105 marks 20 characters;
        // each range must sit exactly on its link words in about_mycancercoach_text, and an end
        // past the text length makes setSpan throw IndexOutOfBoundsException.
        myCancerCoachTextClickable.setSpan(menHealthNetworkLinkClickable, 85, 105, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        myCancerCoachTextClickable.setSpan(fightColorectaElCanserLinkClickable, 111, 134, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // These three ranges sit further into the same text, so any edit to the resource that adds
        // or removes characters before offset 322 moves all of them off their words.
        myCancerCoachTextClickable.setSpan(mybreastcarcercoachLinkClickable, 322, 341, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        myCancerCoachTextClickable.setSpan(mycloncarcercoachLinkClickable, 343, 364, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        myCancerCoachTextClickable.setSpan(myprostatecarcercoachLinkClickable, 369, 387, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the spans would still be drawn, but taps would never reach
        // their onClick.
        myCancerCoachDescription.setText(myCancerCoachTextClickable);
        myCancerCoachDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // TEXTVIEW WITH THE VERSION NUMBER AND BUILD VERSION NUMBER	
        String longVersionNumber = "3.5.0.3";
        String[] split = longVersionNumber.split("[.]");
        String versionNumber = split[0] + "." + split[1] + "." + split[2];
        String buildNumber = split[3];
        TextView versionNTextView = (TextView) findViewById(R.id.appVersionNumber);

        // format_version receives the version as its first argument and the build as its second.
        versionNTextView.setText(getString(R.string.format_version, versionNumber, buildNumber));

        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        params.putString("Screen", "About - My Cancer Coach App");
        // Only the custom event is logged here; this screen sends no standard screen_view event.
        mFirebaseAnalytics.logEvent("Current_Screen", params);
    }


    @Override
    public void onClick(View v) {
        // The back bar is the only view registered with this listener, so any other id falls
        // through the switch without effect.
        switch (v.getId()) {
            case R.id.llActionBarBack:
                finishActivity();
                break;
        }
    }

    private void finishActivity() {
        finish();
        // Placed after finish() so this reverse slide replaces the default exit transition for the
        // back bar; the system back key is not overridden here.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }

    /**
     * Same implicit view intent as in AboutActivity; with no handling app, startActivity throws
     * ActivityNotFoundException.
     */
    public void openURL(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}
