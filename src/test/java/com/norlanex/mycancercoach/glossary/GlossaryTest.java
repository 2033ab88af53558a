/*
 * Checks the glossary screen that cell 4 of each coach home opens. It covers the term list with
 * its initial-letter section rows, the search field's filter and clear icon, the detail dialog for
 * a tapped term, and how the action bar hides the keyboard before leaving. The helpers read every
 * adapter row, not only the visible ones. Because the list's filter publishes its results
 * asynchronously, the search steps run through a helper that waits until the adapter reports a
 * change.
 */
package com.norlanex.mycancercoach.glossary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.Screens;
import com.norlanex.mycancercoach.breastcancer.BreastCancerHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlossaryTest {

    @Test
    public void eachCoachListsItsTermsUnderTheirInitials() throws Exception {
        // Each coach gets its own glossary content; the breast list is also used to check the
        // shared title.
        Activity breast = glossary(R.id.img_button_my_breast_cancer_coach, R.id.ccvBreastCancer);
        assertEquals("GLOSSARY", ((TextView) breast.findViewById(R.id.txtActionbarTitle)).getText().toString());
        assertEquals(R.drawable.topbar_ribbon_breast_cancer, Screens.imageOf(breast, R.id.img_ribbon));
        // A "#" section groups the terms that begin with a digit and comes before the letter
        // sections; each section row directly precedes its terms.
        assertEquals(asList("#", "5-year survival rate", "B", "Benign", "Biopsy", "L", "Lymph node", "M", "Mammogram"),
                rows(breast));

        Activity colon = glossary(R.id.img_button_my_colon_cancer_coach, R.id.ccvColonCancer);
        assertEquals(R.drawable.topbar_ribbon_colon_cancer, Screens.imageOf(colon, R.id.img_ribbon));
        assertEquals(asList("#", "5-fluorouracil", "A", "Adenoma", "C", "Colonoscopy", "Colostomy", "P", "Polyp"),
                rows(colon));

        Activity prostate = glossary(R.id.img_button_my_prostate_cancer_coach, R.id.ccvProstateCancer);
        assertEquals(R.drawable.topbar_ribbon_prostate_cancer, Screens.imageOf(prostate, R.id.img_ribbon));
        assertEquals(asList("#", "5-alpha reductase inhibitor", "A", "Active surveillance", "G", "Gleason score",
                "P", "Prostate-specific antigen", "Prostatectomy"), rows(prostate));
    }

    @Test
    public void searchFiltersTheRowsAndTheCancelIconClearsIt() throws Exception {
        Activity screen = glossary(R.id.img_button_my_colon_cancer_coach, R.id.ccvColonCancer);
        // The same search-field id is used on every coach's glossary screen.
        final EditText search = screen.findViewById(R.id.edtBreastCancerGlossarySearch);
        // Compound drawables are ordered left, top, right, bottom, so index 2 is the right-hand
        // clear icon, which is absent while the field is empty.
        assertNull(search.getCompoundDrawables()[2]);

        filter(screen, () -> search.setText("COLO"));
        // Matching ignores case, and section rows drop out, so "COLO" leaves only the two terms
        // with no "C" row above them.
        assertEquals(asList("Colonoscopy", "Colostomy"), rows(screen));
        assertNotNull(search.getCompoundDrawables()[0]);
        assertNotNull(search.getCompoundDrawables()[2]);

        filter(screen, () -> {
            // One pixel inside the right edge lands on the right-hand drawable, so the up event at
            // y = 5 counts as a tap on the clear icon.
            float x = search.getRight() - 1;
            // Only an ACTION_UP is dispatched, with metaState 0; a single up event is enough for
            // the clear icon to react.
            search.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 5, 0));
        });
        assertEquals("", search.getText().toString());
        assertNull(search.getCompoundDrawables()[2]);
        // Clearing the text restores all nine colon rows, sections included.
        assertEquals(9, rows(screen).size());
    }

    @Test
    public void tappingATermShowsItsDetailsAndASectionNothing() throws Exception {
        Activity screen = glossary(R.id.img_button_my_prostate_cancer_coach, R.id.ccvProstateCancer);
        ListView list = screen.findViewById(R.id.lstBCG);
        // Position 6 in the prostate list is the "P" section row, which opens no dialog.
        list.performItemClick(list.getChildAt(6), 6, 6);
        assertNull(ShadowDialog.getLatestDialog());

        // Position 5 is "Gleason score", the term under the "G" section.
        list.performItemClick(list.getChildAt(5), 5, 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Gleason score", text(dialog, R.id.txtBreastCancerGlossaryInfoTitle));
        assertEquals("A grade for how abnormal the cancer cells look under a microscope. Higher scores grow faster.",
                text(dialog, R.id.txtBreastCancerGloassryInfoDetails));
        // The button in the dialog dismisses it.
        dialog.findViewById(R.id.img_button_breast_cancer_glossary_info).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAndHomeHideTheKeyboardFirst() throws Exception {
        final Activity screen = glossary(R.id.img_button_my_breast_cancer_coach, R.id.ccvBreastCancer);
        InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        final ShadowInputMethodManager keyboard = shadowOf(imm);
        // The keyboard, as the window sees it: it hides the lower 200 px of the window.
        final int height = screen.getWindow().getDecorView().getHeight();
        // Each show or hide changes the default display height and requests a layout of the
        // screen's root, so the screen can notice the keyboard through the change in size.
        keyboard.setSoftInputVisibilityHandler(shown -> {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(shown ? height - 200 : height);
            screen.findViewById(R.id.relSftInputLay).requestLayout();
        });
        EditText search = screen.findViewById(R.id.edtBreastCancerGlossarySearch);

        imm.showSoftInput(search, 0);
        // Idling runs the layout pass that the handler requested, before the button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.llActionBarHome).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The keyboard has to be hidden again before the coach home is started.
        assertFalse(keyboard.isSoftInputVisible());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(BreastCancerHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The keyboard is shown again, so the back button faces the same state the home button
        // did.
        imm.showSoftInput(search, 0);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.llActionBarBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(keyboard.isSoftInputVisible());
        assertTrue(screen.isFinishing());
        // Leaving by back pushes the screen out to the right.
        assertEquals(R.anim.push_out_right, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }

    /** Opens a coach home from Home and taps its glossary cell. */
    private static Activity glossary(int coachButton, int gridId) throws Exception {
        Activity home = Screens.coachHome(coachButton);
        GridView grid = home.findViewById(gridId);
        // Cell 4 of the coach grid is the glossary.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        return Screens.next(home);
    }

    /** The text of every row the list shows, sections and terms. */
    private static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.lstBCG);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build every row, so the whole list is
            // read whatever the screen height.
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.textView1);
            rows.add(row.getText().toString());
        }
        return rows;
    }

    /** Runs the action, then waits until the list's filter has published its rows. */
    private static void filter(Activity screen, Runnable action) throws InterruptedException {
        ListView list = screen.findViewById(R.id.lstBCG);
        // A one-element array lets the anonymous observer set a flag that the enclosing method
        // reads.
        final boolean[] published = {false};
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                published[0] = true;
            }
        };
        list.getAdapter().registerDataSetObserver(observer);
        action.run();
        // The filter runs off the main thread and posts its result to the main looper; this polls
        // for up to 500 × 10 ms = 5 s, idling the looper between sleeps so the posted result can
        // be delivered.
        for (int i = 0; i < 500 && !published[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unregistering keeps later adapter changes from touching this observer.
        list.getAdapter().unregisterDataSetObserver(observer);
        // The assertion fails if nothing was published within the 5 s wait.
        assertTrue("filter published", published[0]);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
