/*
 * Covers resources the user adds to a coach: the add form reached from either tab, saving,
 * editing, deleting from the form and deleting by swipe. Each test stores or saves rows and drives
 * the list and form screens under Robolectric. It then compares Screens.stored(), whose strings
 * join title, description, URL, tab and coach with "|". Dialogs are answered by a click plus an
 * idle main looper, so the handler has run before the store is read. Bundled rows must stay fixed:
 * they open no form in edit mode and cannot be removed by swiping.
 */
package com.norlanex.mycancercoach.resources;

import static com.norlanex.mycancercoach.TestHost.swipeOpen;
import static com.norlanex.mycancercoach.resources.Screens.click;
import static com.norlanex.mycancercoach.resources.Screens.row;
import static com.norlanex.mycancercoach.resources.Screens.shown;
import static com.norlanex.mycancercoach.resources.Screens.stored;
import static com.norlanex.mycancercoach.resources.Screens.titles;
import static com.norlanex.mycancercoach.resources.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.base.MyResourcesBaseActivity.Selected;
import com.norlanex.mycancercoach.breastcancer.BreastNewResourceActivity;
import com.norlanex.mycancercoach.coloncancer.ColonNewResourceActivity;
import com.norlanex.mycancercoach.prostatecancer.ProstateNewResourceActivity;
import com.norlanex.mycancercoach.setters.SetterNewResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OwnResourcesTest {

    /**
     * Form classes in coach order 1 to 3, the same order as Screens.LISTS, so both are indexed by
     * coach - 1.
     */
    private static final Class<?>[] FORMS = {BreastNewResourceActivity.class, ColonNewResourceActivity.class, ProstateNewResourceActivity.class};

    @Test
    public void theAddRowOpensTheFormForTheTabAndSaveStoresTheResourceAtTheTopOfTheList() {
        for (int coach = 1; coach <= 3; coach++) {
            for (Selected tab : new Selected[]{Selected.VIDEOS, Selected.WEBSITES}) {
                // A fresh list for each coach and tab, since setup takes it through create, start
                // and resume.
                ActivityController<? extends Activity> list = Robolectric.buildActivity(Screens.LISTS[coach - 1].asSubclass(Activity.class)).setup();
                if (tab == Selected.WEBSITES) {
                    click(list.get(), R.id.txtBCResourcesWebsites);
                }
                click(list.get(), R.id.rlAddNew);
                Intent intent = shadowOf(list.get()).getNextStartedActivity();
                assertEquals(FORMS[coach - 1].getName(), intent.getComponent().getClassName());
                Activity form = Screens.open(intent);
                assertEquals(tab == Selected.VIDEOS ? "ADD VIDEO" : "ADD WEBSITE", text(form, R.id.txtActionbarTitle));
                // The URL label is compared in upper case, so only its letters are checked, not
                // their case.
                assertEquals(tab == Selected.VIDEOS ? "VIDEO URL" : "WEBSITE URL", text(form, R.id.urlTitle).toUpperCase());
                fill(form, "Mine " + coach + tab, " notes ", "example.org/" + coach);
                click(form, R.id.img_BCQFD_Save);
                assertTrue(form.isFinishing());
                // Pausing, stopping, restarting and resuming the list stands in for coming back
                // from the form. The list must then reload, with the saved row first.
                list.pause().stop().restart().resume();
                assertEquals("Mine " + coach + tab, titles(list.get()).get(0));
            }
        }
        // Six rows, one per coach and tab, in the order they were saved.
        assertEquals(Arrays.asList(
                "Mine 1VIDEOS|notes|https://example.org/1|VIDEOS|1", "Mine 1WEBSITES|notes|https://example.org/1|WEBSITES|1",
                "Mine 2VIDEOS|notes|https://example.org/2|VIDEOS|2", "Mine 2WEBSITES|notes|https://example.org/2|WEBSITES|2",
                "Mine 3VIDEOS|notes|https://example.org/3|VIDEOS|3", "Mine 3WEBSITES|notes|https://example.org/3|WEBSITES|3"), stored());
    }

    @Test
    public void inEditModeAnOwnRowOpensForEditSaveUpdatesItAndDeleteRemovesIt() {
        Screens.store("my video", "VIDEOS", 3);
        Activity list = Screens.list(3);
        click(list, R.id.llActionBarEdit);
        // In edit mode the button reads "Done" and the own row at 0 shows its delete icon instead
        // of the arrow. The bundled row at 1 is grayed, and tapping it starts nothing.
        assertEquals("Done", text(list, R.id.textViewEdit));
        assertTrue(shown(row(list, 0).findViewById(R.id.deleteImageView)));
        assertFalse(shown(row(list, 0).findViewById(R.id.arrowImageView)));
        assertEquals(Color.GRAY, ((ColorDrawable) row(list, 1).findViewById(R.id.llRowLayout).getBackground()).getColor());
        assertNull(Screens.tapRow(list, 1));

        Activity form = Screens.open(Screens.tapRow(list, 0));
        assertEquals(ProstateNewResourceActivity.class, form.getClass());
        assertEquals("my video", text(form, R.id.titleAnswer));
        fill(form, "my better video", "d", "http://example.org/v");
        click(form, R.id.img_BCQFD_Save);
        assertFalse(form.isFinishing());
        assertEquals(Collections.singletonList("my better video|d|http://example.org/v|VIDEOS|3"), stored());

        click(form, R.id.img_BCQFD_delete);
        answer(form.getString(R.string.msg_delete_resource), DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
        assertEquals(Collections.emptyList(), stored());
        // A second click leaves edit mode, and the label returns to "Edit".
        click(list, R.id.llActionBarEdit);
        assertEquals("Edit", text(list, R.id.textViewEdit));
    }

    @Test
    public void aSwipedOwnRowIsDeletedAfterAskingButABundledRowIsNot() {
        Screens.store("my site", "WEBSITES", 2);
        Activity list = Screens.list(2);
        click(list, R.id.txtBCResourcesWebsites);
        // The own site sits at row 0, ahead of the two bundled sites, and its confirm dialog
        // carries the message asserted on the next line.
        swipeAndTapDelete(list, 0);
        answer("Are you sure you would like to delete this question?", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.emptyList(), stored());
        assertEquals(Arrays.asList("Fight Colorectal Cancer", "National Cancer Institute: Colorectal Cancer"), titles(list));

        // After that delete, row 0 is bundled. Swiping it must raise no new dialog, only the
        // toast, and both rows must remain.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        swipeAndTapDelete(list, 0);
        assertEquals(asked, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Resource Cannot Be Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, titles(list).size());
    }

    @Test
    public void deleteOnANewFormStoresNothingAndCloses() {
        Activity list = Screens.list(1);
        click(list, R.id.rlAddNew);
        Activity form = Screens.open(shadowOf(list).getNextStartedActivity());
        // Delete on a form that was never saved must confirm, close the form and store nothing,
        // even with a title typed.
        fill(form, "draft", "", "");
        click(form, R.id.img_BCQFD_delete);
        answer(form.getString(R.string.msg_delete_resource), DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
        assertEquals(Collections.emptyList(), stored());
    }

    private static void swipeAndTapDelete(Activity a, int i) {
        ListView list = Screens.listView(a);
        int w = list.getWidth();
        // y is the vertical middle of child i, in the ListView's own coordinates.
        float y = list.getChildAt(i).getTop() + list.getChildAt(i).getHeight() / 2f;
        swipeOpen(Screens::touch, list, y);
        // The tap lands 45 pixels in from the right edge, where the swipe is expected to have
        // uncovered the delete button. Idling for 500 ms lets delayed posts on the main looper
        // run.
        touch(list, MotionEvent.ACTION_DOWN, w - 45, y);
        touch(list, MotionEvent.ACTION_UP, w - 45, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Fails unless the latest dialog shows this message, then presses the button and idles, so its
     * handler has run when this returns.
     */
    private static void answer(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the three form fields directly. Nothing is stored until the save button is clicked.
     */
    private static void fill(Activity form, String title, String description, String url) {
        ((EditText) form.findViewById(R.id.titleAnswer)).setText(title);
        ((EditText) form.findViewById(R.id.descriptionAnswer)).setText(description);
        ((EditText) form.findViewById(R.id.urlAnswer)).setText(url);
    }

    /**
     * Reads the shown text of any TextView, EditText fields included.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
