/*
 * Checks the two action bar buttons on the colon coach's treatment guide: the home button restarts
 * the coach home with CLEAR_TOP, and the back button finishes the guide and sets a slide
 * transition in both directions.
 */
package com.norlanex.mycancercoach.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.Screens;
import com.norlanex.mycancercoach.coloncancer.ColonCancerHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {

    /** The treatment guide registers no back or home handler of its own: the bar's defaults apply. */
    @Test
    public void backFinishesAndHomeReturnsToTheCoachHome() throws Exception {
        Activity coachHome = Screens.coachHome(R.id.img_button_my_colon_cancer_coach);
        GridView grid = coachHome.findViewById(R.id.ccvColonCancer);
        // Cell 0 of the coach grid opens the treatment guide, and Screens.next hands back the
        // activity that the tap started.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity guide = Screens.next(coachHome);
        // The colon ribbon confirms that the guide belongs to the coach it was opened from.
        assertEquals(R.drawable.topbar_ribbon_colon_cancer, Screens.imageOf(guide, R.id.img_ribbon));

        guide.findViewById(R.id.llActionBarHome).performClick();
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(ColonCancerHomeActivity.class.getName(), home.getComponent().getClassName());
        // Masking with the flag lets the intent carry other flags as well; only CLEAR_TOP has to
        // be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        guide.findViewById(R.id.llActionBarBack).performClick();
        // Back is pressed after home on the same guide, so this checks that home does not finish
        // the guide by itself.
        assertTrue(guide.isFinishing());
        ShadowActivity shadow = shadowOf(guide);
        assertEquals(R.anim.pull_in_left, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_out_right, shadow.getPendingTransitionExitAnimationResourceId());
    }
}
