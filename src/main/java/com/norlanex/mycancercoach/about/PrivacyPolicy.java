/*
 * Shows the privacy policy from a bundled HTML asset in a WebView, under an action bar whose back
 * bar closes the screen with the slide-right animation. The analytics instance is created in
 * onCreate, and each resume logs both the custom screen event and the standard screen_view event.
 */
package com.norlanex.mycancercoach.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class PrivacyPolicy extends Activity implements View.OnClickListener {

    // Firebase Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy2);

        LinearLayout mLLActionBarBack = (LinearLayout) findViewById(R.id.llActionBarBack);
        mLLActionBarBack.setOnClickListener(this);

        TextView actionBarTitle = (TextView) findViewById(R.id.txtActionbarTitle);
        // Passing the resource id lets TextView resolve the string itself, unlike the literal
        // titles on some sibling screens.
        actionBarTitle.setText(R.string.title_privacy_policy);

        WebView webView = (WebView) findViewById(R.id.webViewPrivacyPolicy);
        // Privacy policy is shown from a bundled asset page
        webView.loadUrl("file:///android_asset/privacy/genomic_health_privacy.html");

        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set current screen
        Bundle bundle1 = new Bundle();
        bundle1.putString("Screen", "Privacy Policy");
        // Sent on every resume, including when the user comes back from another app, so the count
        // reflects visits rather than launches.
        mFirebaseAnalytics.logEvent("Current_Screen", bundle1);
        //------------------------------------------------
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Privacy Policy");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }


    /**
     * Only the back bar uses this listener; the system back key is not overridden, so it closes
     * the screen with the default transition instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llActionBarBack:
                finishActivity();
                break;
            default:
                break;
        }
    }

    private void finishActivity() {
        finish();
        // Placed after finish() so the reverse slide replaces the default exit transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
