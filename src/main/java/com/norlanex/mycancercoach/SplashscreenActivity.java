/*
 * Launch screen that shows a layout and, after a delay posted on a Handler, picks the next screen:
 * the main menu if Pref reports the policy as accepted, otherwise the consent screen. initObjects
 * creates the runnable and runSplashThread posts it, so initObjects has to run first.
 */
package com.norlanex.mycancercoach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.norlanex.mycancercoach.pref.Pref;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SplashscreenActivity extends Activity {

    private Runnable runnable;
    private Handler handler;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initObjects();

        runSplashThread();
    }

    /**
     * The Handler is created on the main thread here, so startNextActivity later runs on the UI
     * thread.
     */
    private void initObjects() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                startNextActivity();
            }
        };
    }

    private void runSplashThread() {
        // The next screen opens after 1500 ms unless the callback is removed first (back or destroy).
        handler.postDelayed(runnable, 1500);
    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacks(runnable);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A splash destroyed before the delay, e.g. on rotation, launches nothing; a new one posts again
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundlecurrent = new Bundle();
        bundlecurrent.putString("Screen", "Splash");
        mFirebaseAnalytics.logEvent("Current_Screen", bundlecurrent);
    }

    /**
     * finish takes the splash out of the back stack, so back from the next screen does not come
     * back here.
     */
    private void startNextActivity() {
        Class<?> cls;
        if (Pref.getInstance(this).isAccepted())
            cls = HomeActivity.class;
        else
            cls = PrivacyActivity.class;
        Intent mainIntent = new Intent(this, cls);
        startActivity(mainIntent);
        finish();
    }
}
