/*
 * Drives each of the three coach homes through the same checks: title, ribbon, a six-cell white
 * grid, and where each cell leads. Five cells start a screen directly. Cell 2 (appointments) first
 * asks for the calendar permissions, and the appointments screen starts only once they are
 * granted, with the coach's number as an extra. The shared check helper performs the taps in grid
 * order, so each started intent is read back as soon as its cell has been tapped. A second test
 * follows the prostate coach's denial path to the snackbar and its link to the app settings.
 */
package com.norlanex.mycancercoach.coach;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.Screens;
import com.norlanex.mycancercoach.base.MyAppointmentBaseActivity;
import com.norlanex.mycancercoach.breastcancer.*;
import com.norlanex.mycancercoach.coloncancer.*;
import com.norlanex.mycancercoach.prostatecancer.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CoachHomeTest {

    /**
     * The order matters: assertArrayEquals expects the request to list write before read, and both
     * result calls pass this same array back.
     */
    private static final String[] CALENDAR = {WRITE_CALENDAR, READ_CALENDAR};
    /**
     * Indexed by grid position 0 to 5, so the entry at index 2 is the appointments button.
     */
    private static final int[] CELL_IMAGES = {R.drawable.button_my_treatment_guide, R.drawable.button_my_journal,
            R.drawable.button_my_appointments, R.drawable.button_questions_for_my_doctor,
            R.drawable.buttons_glossary, R.drawable.button_my_resources};

    @Test
    public void eachCoachHomeShowsItsGridAndOpensItsScreens() throws Exception {
        // The leading 1, 2 or 3 is the number that the appointments intent must carry as
        // "coach_name".
        check(1, R.id.img_button_my_breast_cancer_coach, R.id.ccvBreastCancer, "MY BREAST CANCER COACH",
                R.drawable.topbar_ribbon_breast_cancer, BreastCancerTreatmentGuideActivity.class,
                BreastCancerMyJournal.class, BreastCancerQuestionForMyDoctor.class, BreastCancerGlossary.class,
                BreastCancerMyResources.class);
        check(2, R.id.img_button_my_colon_cancer_coach, R.id.ccvColonCancer, "MY COLON CANCER COACH",
                R.drawable.topbar_ribbon_colon_cancer, ColonCancerMyTreatmentGuideActivity.class,
                ColonCancerMyJournalActivity.class, ColonCancerQuestionForMyDoctorActivity.class,
                ColonCancerGlossaryActivity.class, ColonCancerMyResourcesActivity.class);
        check(3, R.id.img_button_my_prostate_cancer_coach, R.id.ccvProstateCancer, "MY PROSTATE CANCER COACH",
                R.drawable.topbar_ribbon_prostate_cancer, ProstateCancerMyTreatmentGuideActivity.class,
                ProstateCancerMyJournalActivity.class, ProstateCancerQuestionForMyDoctorActivity.class,
                ProstateCancerGlossaryActivity.class, ProstateCancerMyResourcesActivity.class);
    }

    /**
     * screens holds five classes for cells 0, 1, 3, 4 and 5, in that order, because cell 2 starts
     * nothing directly.
     */
    private void check(int coach, int button, int gridId, String title, int ribbon, Class<?>... screens)
            throws Exception {
        Activity home = Screens.coachHome(button);
        assertEquals(title, ((TextView) home.findViewById(R.id.txtActionbarTitle)).getText().toString());
        assertEquals(ribbon, Screens.imageOf(home, R.id.img_ribbon));

        GridView grid = home.findViewById(gridId);
        assertEquals(home.getColor(R.color.white), ((ColorDrawable) grid.getBackground()).getColor());
        assertEquals(6, grid.getChildCount());
        // Each cell's image is a third of the dimension, truncated to int: a 301 px dimension
        // gives 100 px cells.
        int cellHeight = (int) (home.getResources().getDimension(R.dimen.cancer_home_pic_height) / 3);
        ShadowActivity shadow = shadowOf(home);
        for (int cell = 0; cell < 6; cell++) {
            ImageView image = grid.getChildAt(cell).findViewById(R.id.imageView_menu);
            assertEquals(cellHeight, image.getHeight());
            // getCreatedFromResId reports which drawable resource the cell's image was loaded
            // from.
            assertEquals(CELL_IMAGES[cell], shadowOf(image.getDrawable()).getCreatedFromResId());
            grid.performItemClick(grid.getChildAt(cell), cell, cell);
            // The appointments cell starts a permission request rather than a screen, so it is
            // checked after the loop.
            if (cell == 2) {
                continue;
            }
            Intent opened = shadow.getNextStartedActivity();
            // Cells after the skipped one shift down by one: cell 3 maps to screens[2] and cell 5
            // to screens[4].
            assertEquals(screens[cell < 2 ? cell : cell - 1].getName(), opened.getComponent().getClassName());
            // A non-null resolution means the target activity is declared where the package
            // manager can find it.
            assertNotNull(home.getPackageManager().resolveActivity(opened, 0));
        }

        // Cell 2, appointments: the calendar permissions are asked for first.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The request code must be the 1 that the two result calls below pass back.
        assertEquals(1, request.requestCode);
        assertArrayEquals(CALENDAR, request.requestedPermissions);
        // The request itself appears as a started activity; consuming it here leaves the queue
        // holding only what the result handler starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        home.onRequestPermissionsResult(1, CALENDAR, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        // A denial starts no appointments screen.
        assertNull(shadow.getNextStartedActivity());
        // The grant is recorded at the application level before the granted result is delivered,
        // so any permission check inside the handler also sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        home.onRequestPermissionsResult(1, CALENDAR, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        Intent appointments = shadow.getNextStartedActivity();
        assertEquals(MyAppointmentBaseActivity.class.getName(), appointments.getComponent().getClassName());
        assertEquals(coach, appointments.getIntExtra("coach_name", 0));

        // The button back to the list of coaches finishes this home rather than starting anything.
        home.findViewById(R.id.img_button_cancer_coaches).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void prostateDenialShowsSnackbarLeadingToSettings() throws Exception {
        Activity home = Screens.coachHome(R.id.img_button_my_prostate_cancer_coach);
        GridView grid = home.findViewById(R.id.ccvProstateCancer);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        home.onRequestPermissionsResult(1, CALENDAR, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        // Idling the main looper lets the posted snackbar appear before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // This drops the permission-request intent, so the next started activity is the one from
        // the snackbar action.
        shadowOf(home).clearNextStartedActivities();

        View content = home.findViewById(android.R.id.content);
        assertEquals("You have previously declined this permission. You must approve this permission in "
                        + "\"Permissions\" in the app settings on your device.",
                ((TextView) content.findViewById(R.id.snackbar_text)).getText().toString());
        TextView action = content.findViewById(R.id.snackbar_action);
        assertEquals("Settings", action.getText().toString());
        action.performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is aimed at this app through a package: URI.
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }
}
