package com.norlanex.mycancercoach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.robolectric.Robolectric;

/** Test helper: opens screens the way the app does, from the intent the previous one sent. */
public final class Screens {

    private Screens() {
    }

    /** Starts the screen the given one asked for last, with that very intent. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens Home and taps one of its coach buttons; returns the coach home that opens. */
    public static Activity coachHome(int buttonId) throws ClassNotFoundException {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(buttonId).performClick();
        return next(home);
    }

    /** Drawable resource an ImageView shows. */
    public static int imageOf(Activity activity, int imageViewId) {
        return shadowOf(((ImageView) activity.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }
}
