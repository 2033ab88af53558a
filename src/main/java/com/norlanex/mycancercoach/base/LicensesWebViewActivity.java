/*
 * Shows a license page in a WebView under a custom action bar title. startActivityIntent packs the
 * title and the page's path into the intent. onCreate finds the views, wires the back arrow and
 * then reads those extras into the title and WebView. The back arrow and the system back button
 * both finish with the same slide-out transition, and onResume reports the title as the current
 * screen.
 */
package com.norlanex.mycancercoach.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * An activity which displays HTML file of the license information
 *
 */
public class LicensesWebViewActivity extends Activity {
    private String activityTitle;
    private TextView actionBarTitle;
    private LinearLayout mLLActionBarBack;
    private WebView webViewLicense;
    private FirebaseAnalytics mFirebaseAnalytics;
    public static final String LICENSE_HTML_PATH = "licenseHtmlPath";
    public static final String LICENSE_TITLE = "licenseTitle";


    /**
     * Builds the intent with the same two extra keys that setViewValues reads back.
     */
    public static void startActivityIntent(Context context, String title, String htmlPath) {
        final Bundle bundle = new Bundle();
        bundle.putString(LICENSE_TITLE, title);
        bundle.putString(LICENSE_HTML_PATH, htmlPath);
        Intent intent = new Intent(context, LicensesWebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenses_details);
        initViews();
        initObjects();
        initListeners();
        // Runs after initViews, since it writes into the title view and WebView found there.
        setViewValues();


    }

    // Setup the references to the views.
    private void initViews() {
        actionBarTitle = (TextView) findViewById(R.id.txtActionbarTitle);
        mLLActionBarBack = (LinearLayout) findViewById(R.id.llActionBarBack);
        webViewLicense = (WebView) findViewById(R.id.webViewLicense);
    }

    // Setup the required objects.
    private void initObjects() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    // Setup the listeners to the views.
    private void initListeners() {
        mLLActionBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    //Set passed parameter to member objects.

    private void setViewValues() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString(LICENSE_TITLE) != null) {
                activityTitle = bundle.getString(LICENSE_TITLE);
                // The title is shown upper-cased using the device's default locale.
                actionBarTitle.setText(activityTitle.toUpperCase());
            }
            // load the HTML from the passed path
            if (bundle.getString(LICENSE_HTML_PATH) != null) {
                final String htmlPath = bundle.getString(LICENSE_HTML_PATH);
                // The value goes to loadUrl unchanged, so it has to be a full URL with its scheme.
                webViewLicense.loadUrl(htmlPath);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Overridden so the system back button plays the same transition as the back arrow.
        finishActivity();
    }

    //Finish the activity with the transition animations.
    private void finishActivity() {
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // activityTitle is set in onCreate before onResume runs. Without a title extra it stays
        // null, and the event carries a null screen name.
        bundle.putString("Screen", activityTitle);
        mFirebaseAnalytics.logEvent("Current_Screen", bundle);


    }
}
