/*
 * Drives the splash's timed hand-off on Robolectric's paused main looper, advancing the clock to
 * exact points around the 1500 ms wait. launchAfter keeps the splash in a static field, so a test
 * can go on acting on the same instance after it returns.
 */
package com.norlanex.mycancercoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Activity splash;

    /** Starts the splash and lets the given time pass from its creation. */
    private static Intent launchAfter(long millis) {
        // The clock is read before setup, so time that setup spends on the fake clock counts
        // toward the wait, and idling the remainder lands exactly millis after creation.
        long created = SystemClock.uptimeMillis();
        splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(created + millis - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** First run waits 1500 ms for the privacy screen; once accepted there, the splash opens Home. */
    @Test
    public void splashOpensPrivacyOnFirstRunAndHomeAfterAccept() {
        // At 1499 ms nothing has started, and one more millisecond starts the privacy screen,
        // which pins the wait to exactly 1500 ms.
        assertNull(launchAfter(1499));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());

        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        privacy.findViewById(R.id.btnPrivacyAccept).performClick();
        // Acceptance stored by the privacy screen persists within the test, so a second splash
        // goes to Home after the same 1500 ms.
        assertEquals(HomeActivity.class.getName(), launchAfter(1500).getComponent().getClassName());
    }

    @Test
    public void backDuringTheWaitCancelsTheLaunch() {
        assertNull(launchAfter(1000));
        splash.onBackPressed();
        // Five seconds is well past the 1500 ms wait, so a launch still pending after back would
        // have started by now.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
