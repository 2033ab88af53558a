/*
 * Checks where each Home button leads by clicking it and reading the intent Robolectric recorded
 * as the next started activity; the target activity itself is never built. Each test gets a new
 * Home, because the field initializer runs for every test instance.
 */
package com.norlanex.mycancercoach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norlanex.mycancercoach.about.AboutActivity;
import com.norlanex.mycancercoach.breastcancer.BreastCancerHomeActivity;
import com.norlanex.mycancercoach.coloncancer.ColonCancerHomeActivity;
import com.norlanex.mycancercoach.pref.Pref;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    /**
     * getNextStartedActivity removes and returns the oldest unread intent, so each click's intent
     * is read right after that click.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * One click is checked for two effects: the coach home it starts and the coach_type preference
     * it writes.
     */
    private void assertCoach(int button, String type, Class<?> coachHome) {
        assertEquals(coachHome.getName(), click(button).getComponent().getClassName());
        assertEquals(type, Pref.getInstance(home).getMySharedStringPreference("coach_type"));
    }

    @Test
    public void coachButtonsStoreTheCoachAndOpenItsHome() {
        assertCoach(R.id.img_button_my_prostate_cancer_coach, "Prostate", ProstateCancerHomeActivity.class);
        assertCoach(R.id.img_button_my_breast_cancer_coach, "Breast", BreastCancerHomeActivity.class);
        assertCoach(R.id.img_button_my_colon_cancer_coach, "Colon", ColonCancerHomeActivity.class);
    }

    @Test
    public void informationOpensAboutAndShareButtonsSendTheirUrls() {
        assertEquals(AboutActivity.class.getName(),
                click(R.id.img_button_information).getComponent().getClassName());

        // The share buttons send ACTION_VIEW intents, and the test compares decoded query
        // parameters rather than raw URLs, so the encoding of the link does not affect the result.
        Intent facebook = click(R.id.img_facebook_button);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        Uri share = facebook.getData();
        assertEquals("www.facebook.com", share.getHost());
        // The first share link's "u" ends with a slash and the tweet's "url" does not; both are
        // compared exactly.
        assertEquals("http://www.app-home.example/", share.getQueryParameter("u"));
        assertEquals("sdkpreparse", share.getQueryParameter("src"));

        Uri tweet = click(R.id.img_twitter_button).getData();
        assertEquals("twitter.com", tweet.getHost());
        assertEquals("Download My Cancer Coach App today!", tweet.getQueryParameter("text"));
        assertEquals("http://www.app-home.example", tweet.getQueryParameter("url"));
    }
}
