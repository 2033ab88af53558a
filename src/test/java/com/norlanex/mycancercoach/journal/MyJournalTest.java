/*
 * Seeds each coach's journal tables through the database helper, then opens My Journal the way a
 * user would, from cell 1 of the coach home grid, and checks what the list, editor, calendar
 * picker, email and print paths produce. The screen is 1000 dp tall, so the whole test list fits
 * as laid-out children, and the PrintSystem shadow holds the print document so that its page
 * layout can be run here. The parallel arrays are indexed by coach number minus one (1 breast, 2
 * colon, 3 prostate). Activities started by a tap are built by the start helper from the intent
 * that was queued, so the extras of each step reach the next screen.
 */
package com.norlanex.mycancercoach.journal;

import static com.norlanex.mycancercoach.TestHost.press;
import static com.norlanex.mycancercoach.TestHost.swipeOpen;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.TestHost.PrintSystem;
import com.norlanex.mycancercoach.breastcancer.BreastCancerHomeActivity;
import com.norlanex.mycancercoach.breastcancer.BreastCancerMyJournalEntry;
import com.norlanex.mycancercoach.coloncancer.ColonCancerHomeActivity;
import com.norlanex.mycancercoach.coloncancer.ColonCancerMyJournalEntryActivity;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerHomeActivity;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerMyJournalEntryActivity;
import com.norlanex.mycancercoach.setters.SetterMultipleAudios;
import com.norlanex.mycancercoach.setters.SetterMyJournalEntry;
import com.norlanex.mycancercoach.utils.CalenderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * My Journal of the three coaches (1 breast, 2 colon, 3 prostate), opened from the coach home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp", shadows = PrintSystem.class)
public class MyJournalTest {

    /**
     * The homes, grids, editors and table names are aligned: index coach - 1 picks the same coach
     * in each array.
     */
    private static final Class<?>[] HOMES = {BreastCancerHomeActivity.class,
            ColonCancerHomeActivity.class, ProstateCancerHomeActivity.class};
    private static final int[] GRIDS = {R.id.ccvBreastCancer, R.id.ccvColonCancer, R.id.ccvProstateCancer};
    private static final Class<?>[] EDITORS = {BreastCancerMyJournalEntry.class,
            ColonCancerMyJournalEntryActivity.class, ProstateCancerMyJournalEntryActivity.class};
    private static final String[] TABLES = {"bc_my_journals", "colon_cancer_my_journals", "pc_my_journals"};
    private static final String[] PICS = {CancerCoachHelper.TABLE_BREAST_CANCER_MY_JOURNAL_PICS,
            CancerCoachHelper.TABLE_COLON_CANCER_MY_JOURNAL_PICS, CancerCoachHelper.TABLE_PROSTATE_CANCER_MY_JOURNAL_PICS};
    private static final String[] AUDIOS = {CancerCoachHelper.TABLE_BREST_CANCER_MY_JOURNAL_AUDIO,
            CancerCoachHelper.TABLE_COLON_CANCER_MY_JOURNAL_AUDIO, CancerCoachHelper.TABLE_PROSTATE_CANCER_MY_JOURNAL_AUDIO};

    @Test
    public void listShowsEntriesNewestFirstUnderYearRowsWithIconsForEachCoach() throws Exception {
        for (int coach = 1; coach <= 3; coach++) {
            SetterMultipleAudios memo = new SetterMultipleAudios();
            // seed returns the new entry's row id, which becomes the parent id that ties the audio
            // memo to the "Chemo" entry.
            memo.setParentID(seed(coach, "10-Dec-2020", "Chemo"));
            memo.setAudioFile("/memo/1600000000000.wav");
            db().insertAudioJournal(memo, AUDIOS[coach - 1]);
            // The picture is tied to the "Scan" entry in the same way; the upper-case month is
            // shown on the list as it was stored.
            db().insertPicMyJournal(seed(coach, "05-MAR-2021", "Scan"), "/pic/1.jpg", PICS[coach - 1]);
            seed(coach, "01-Jan-2021", "Visit");

            Activity journal = openJournal(coach).get();
            ListView list = journal.findViewById(R.id.lstBCMJ);
            // Entries are sorted newest first, across years as well, with a year row before each
            // year's entries; only "Scan" has a picture and only "Chemo" has audio.
            assertEquals(Arrays.asList("2021", "Scan 05 MAR pic", "Visit 01 Jan", "2020", "Chemo 10 Dec audio"),
                    rows(list));
            // A year row is no entry: tapping it opens nothing. An entry opens in the coach's editor.
            tap(list, 3);
            assertNull(shadowOf(journal).getNextStartedActivity());
            tap(list, 1);
            Intent edit = shadowOf(journal).getNextStartedActivity();
            assertEquals(EDITORS[coach - 1].getName(), edit.getComponent().getClassName());
            // The editor is told it was opened from the journal and receives the tapped entry as a
            // parcel.
            assertEquals(1, edit.getIntExtra("from_my_journal", 0));
            assertEquals("Scan", ((SetterMyJournalEntry) edit.getParcelableExtra("my_journal_parcel")).getTitle());
        }
    }

    @Test
    public void yearRowStaysPinnedAtTheTopWhileItsEntriesScroll() throws Exception {
        // Each year gets 12 entries, making 26 rows: 2021 at row 0 with entries 1 to 12, then 2020
        // at row 13 with entries 14 to 25.
        for (int day = 10; day < 22; day++) {
            seed(1, day + "-Mar-2021", "A" + day);
            seed(1, day + "-Mar-2020", "B" + day);
        }
        ListView list = openJournal(1).get().findViewById(R.id.lstBCMJ);
        // Row 0 (2021) scrolls away above entry 5, and row 13 (2020) above entry 20.
        list.setSelection(5);
        // Entry 5 is first on screen, but "2021" is still drawn, so the year is kept as a pinned
        // header once its row has scrolled off.
        List<String> years = yearsDrawn(list);
        assertEquals(5, list.getFirstVisiblePosition());
        assertTrue(years.contains("2021"));
        list.setSelection(20);
        // With entry 20 at the top, the pinned year has changed to 2020 and nothing draws 2021.
        assertEquals(Arrays.asList("2020"), yearsDrawn(list));
    }

    @Test
    public void swipingARowFromItsRightEdgeRevealsDeleteWhichRemovesTheEntry() throws Exception {
        seed(2, "01-Feb-2022", "Keep");
        seed(2, "02-Feb-2022", "Drop");
        Activity journal = openJournal(2).get();
        ListView list = journal.findViewById(R.id.lstBCMJ);
        // Child 1 is the newest entry, "Drop", since child 0 is the "2022" year row.
        View row = list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        swipeOpen(list, y);
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        // The press lands 45 px inside the right edge of the opened row, where the delete control
        // is expected to be.
        press(list, list.getWidth() - 45, y);
        ShadowLooper.idleMainLooper(500, MILLISECONDS);

        // The press deletes the entry rather than opening the editor.
        assertNull(shadowOf(journal).getNextStartedActivity());
        assertEquals(1, db().getAllJournalEntries(2).size());
        assertEquals(Arrays.asList("2022", "Keep 01 Feb"), rows(list));
    }

    @Test
    public void newEntryTakesTheDatePickedInTheCalendarAndIsSavedForEachCoach() throws Exception {
        for (int coach = 1; coach <= 3; coach++) {
            ActivityController<? extends Activity> journal = openJournal(coach);
            journal.get().findViewById(R.id.img_BCMJ_add_new).performClick();
            // The add button starts the coach's editor, which is then built from that intent.
            Activity entry = start(shadowOf(journal.get()).getNextStartedActivity()).get();
            assertEquals(EDITORS[coach - 1], entry.getClass());
            ((EditText) entry.findViewById(R.id.edtBCMJETitle)).setText("Scan");
            ((EditText) entry.findViewById(R.id.edtBCMJENotes)).setText("All clear");

            entry.findViewById(R.id.llBCMJDatePick).performClick();
            // The date picker is started for a result, so its intent is read from the for-result
            // queue.
            Intent pick = shadowOf(entry).getNextStartedActivityForResult().intent;
            assertEquals(CalenderActivity.class.getName(), pick.getComponent().getClassName());
            Activity calendar = start(pick).get();
            Calendar month = Calendar.getInstance();
            // Today's cell starts out activated.
            assertTrue(cell(calendar, month.get(Calendar.DAY_OF_MONTH) + "").isActivated());
            // "<" steps the calendar back one month, and the test's own month is moved the same
            // way to predict the header.
            cell(calendar, "<").performClick();
            month.add(Calendar.MONTH, -1);
            assertTrue(text(calendar, new SimpleDateFormat("MMMM yyyy").format(month.getTime())));
            TextView day15 = cell(calendar, "15");
            assertFalse(day15.isActivated());
            day15.performClick();
            // Tapping a day selects it and finishes the calendar at once.
            assertTrue(day15.isSelected());
            assertTrue(calendar.isFinishing());
            month.set(Calendar.DAY_OF_MONTH, 15);
            String date = new SimpleDateFormat("dd-MMM-yyyy").format(month.getTime());
            // The result carries the picked date as dd-MMM-yyyy in the default locale.
            assertEquals(date, shadowOf(calendar).getResultIntent().getStringExtra("date_data"));
            // The calendar's result code and intent are handed to the editor as it would receive
            // them through onActivityResult.
            shadowOf(entry).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
            // The editor shows, and then stores, the date in upper case.
            assertEquals(date.toUpperCase(Locale.US), ((TextView) entry.findViewById(R.id.txtBCMJEDate)).getText().toString());

            entry.findViewById(R.id.img_BCMJ_Save).performClick();
            okSaved(entry);
            assertEquals(Arrays.asList(date.toUpperCase(Locale.US) + " Scan All clear"), stored(coach));
            // Pausing and resuming the journal makes it reload its list from the database.
            journal.pause().resume();
            // Characters 3 to 5 of a dd-MMM-yyyy date are the month abbreviation, which the row
            // shows in upper case next to the day 15.
            assertEquals(Arrays.asList(month.get(Calendar.YEAR) + "", "Scan 15 " + date.substring(3, 6).toUpperCase(Locale.US)),
                    rows((ListView) journal.get().findViewById(R.id.lstBCMJ)));
        }
    }

    @Test
    public void editedEntryIsUpdatedOnBack() throws Exception {
        seed(3, "20-Jun-2023", "Old");
        Activity entry = tapFirstEntry(3);
        // An existing entry opens in edit mode and shows its stored date as it was stored.
        assertTrue(text(entry, "EDIT JOURNAL"));
        assertTrue(text(entry, "20-Jun-2023"));
        EditText title = entry.findViewById(R.id.edtBCMJETitle);
        assertEquals("Old", title.getText().toString());
        title.setText("New");
        // Going back saves the change and shows the Saved dialog; the notes keep their seeded
        // value.
        entry.onBackPressed();
        okSaved(entry);
        assertEquals(Arrays.asList("20-Jun-2023 New Old notes"), stored(3));
    }

    @Test
    public void homeStoresTheNewEntryAndGoesToTheCoachHome() throws Exception {
        Activity journal = openJournal(2).get();
        journal.findViewById(R.id.img_BCMJ_add_new).performClick();
        Activity entry = start(shadowOf(journal).getNextStartedActivity()).get();
        ((EditText) entry.findViewById(R.id.edtBCMJETitle)).setText("Walk");
        entry.findViewById(R.id.llActionBarHome).performClick();
        Intent home = shadowOf(entry).getNextStartedActivity();
        assertEquals(ColonCancerHomeActivity.class.getName(), home.getComponent().getClassName());
        // With no date picked, the new entry gets today's date in upper case, and its empty notes
        // leave a trailing space in the stored string.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()).toUpperCase(Locale.US) + " Walk ",
                stored(2).get(0));
    }

    @Test
    public void deleteAsksFirstAndThenRemovesTheEntry() throws Exception {
        seed(1, "03-Apr-2024", "Gone");
        Activity entry = tapFirstEntry(1);
        entry.findViewById(R.id.img_BCMJ_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you would like to delete this entry?", shadowOf(ask).getMessage().toString());
        // The negative button keeps the entry and leaves the editor open; the positive button
        // deletes it and finishes the editor.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, stored(1).size());
        assertFalse(ask.isShowing() || entry.isFinishing());
        entry.findViewById(R.id.img_BCMJ_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, stored(1).size());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void emailHoldsEveryDateTitleAndNotesOfTheJournal() throws Exception {
        seed(2, "10-Dec-2020", "Chemo");
        seed(2, "05-Mar-2021", "Scan");
        Activity journal = openJournal(2).get();
        journal.findViewById(R.id.emailButton).performClick();
        Intent chooser = shadowOf(journal).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("My Journal - My Cancer Coach", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body lists entries newest first, with the stored day-month-year rewritten as
        // month-day-year using a numeric month, each block ending in two line breaks.
        assertEquals("<b>Date: 03-05-2021</b><br>Title: Scan<br>Notes: Scan notes<br><br>"
                        + "<b>Date: 12-10-2020</b><br>Title: Chemo<br>Notes: Chemo notes<br><br>",
                mail.getStringExtra(Intent.EXTRA_HTML_TEXT));
    }

    @Test
    public void printLaysTheJournalOutOnAsManyPagesAsItNeeds() throws Exception {
        seed(3, "05-Mar-2021", "Scan");
        Activity journal = openJournal(3).get();
        journal.findViewById(R.id.img_print_button).performClick();
        // A single entry fits on one Letter page.
        assertEquals(1, printedPages());
        for (int day = 1; day <= 28; day++) {
            // These 28 extra entries, 29 in all, no longer fit on one page.
            seed(3, day + "-Feb-2021", "Entry " + day);
        }
        journal.findViewById(R.id.img_print_button).performClick();
        assertTrue(printedPages() > 1);
    }

    @Test
    public void emptyJournalShowsItsStartPagePrintsNothingAndMailsAnEmptyBody() throws Exception {
        Activity journal = openJournal(1).get();
        assertEquals(View.VISIBLE, journal.findViewById(R.id.rlBCMJStarted).getVisibility());
        assertEquals(View.GONE, journal.findViewById(R.id.rlBCMJlist).getVisibility());
        // The document is reset so that null afterwards proves nothing was handed to printing.
        PrintSystem.document = null;
        journal.findViewById(R.id.img_print_button).performClick();
        // An empty journal only shows this toast when printing is asked for.
        assertEquals("Empty List", ShadowToast.getTextOfLatestToast());
        assertNull(PrintSystem.document);
        journal.findViewById(R.id.emailButton).performClick();
        Intent mail = shadowOf(journal).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Email still opens a chooser, with an empty HTML body.
        assertEquals("", mail.getStringExtra(Intent.EXTRA_HTML_TEXT));
    }

    private static CancerCoachHelper db() {
        // A new helper is built for each call on the application context, so all calls read and
        // write the same app database.
        return new CancerCoachHelper(RuntimeEnvironment.getApplication());
    }

    private static int seed(int coach, String date, String title) {
        SetterMyJournalEntry entry = new SetterMyJournalEntry();
        entry.setDate(date);
        entry.setTitle(title);
        // Notes are always the title plus " notes", which the stored and email assertions rely on.
        entry.setNotes(title + " notes");
        // The inserted row id is narrowed to int for use as a parent id.
        return (int) db().insertMyJournal(entry, TABLES[coach - 1]);
    }

    /** The coach's stored entries as "date title notes". */
    private static List<String> stored(int coach) {
        List<String> rows = new ArrayList<>();
        for (SetterMyJournalEntry e : db().getAllJournalEntries(coach)) {
            rows.add(e.getDate() + " " + e.getTitle() + " " + e.getNotes());
        }
        return rows;
    }

    /** Opens My Journal from the coach's home grid (cell 1), as a user does. */
    private static ActivityController<? extends Activity> openJournal(int coach) throws Exception {
        // setup() runs the home through create, start and resume, so its grid has children to tap.
        Activity home = Robolectric.buildActivity(HOMES[coach - 1].asSubclass(Activity.class)).setup().get();
        AdapterView<?> grid = home.findViewById(GRIDS[coach - 1]);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Grid cell 1 is My Journal; the intent it queued is built into the journal activity.
        return start(shadowOf(home).getNextStartedActivity());
    }

    /** Opens the coach's journal and taps its newest entry; the editor that opens. */
    private static Activity tapFirstEntry(int coach) throws Exception {
        Activity journal = openJournal(coach).get();
        tap((ListView) journal.findViewById(R.id.lstBCMJ), 1);
        return start(shadowOf(journal).getNextStartedActivity()).get();
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // The class named in the intent is built with that intent, so the started screen sees its
        // extras.
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
    }

    /** What the list shows: a year row's year, or an entry's title, day, month and icons. */
    private static List<String> rows(ListView list) {
        // Idling first lets pending list updates settle; only laid-out children are read, which is
        // why the test screen is made tall.
        ShadowLooper.idleMainLooper();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView year = row.findViewById(R.id.itemTxtMyJournalYear);
            // A row is a year row when it has the year view; otherwise it is an entry row, with "
            // pic" and " audio" added for each visible icon.
            rows.add(year != null ? year.getText().toString() : ((TextView) row.findViewById(R.id.txtItemBCMJTitle)).getText()
                    + " " + ((TextView) row.findViewById(R.id.txtItemBCMJDate)).getText()
                    + " " + ((TextView) row.findViewById(R.id.txtItemBCMJMonth)).getText()
                    + (row.findViewById(R.id.imgItemBCMJPic).getVisibility() == View.VISIBLE ? " pic" : "")
                    + (row.findViewById(R.id.imgItemBCMJAudio).getVisibility() == View.VISIBLE ? " audio" : ""));
        }
        return rows;
    }

    /** The years the list draws on screen. */
    private static List<String> yearsDrawn(ListView list) {
        ShadowLooper.idleMainLooper();
        // The shadow canvas records each text draw, so drawing the list reveals what is on screen,
        // the pinned header included.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        list.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> years = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            String text = drawn.getDrawnTextEvent(i).text;
            // Only four-digit strings are kept, which picks out the years from the other drawn
            // text.
            if (text.matches("\\d{4}")) {
                years.add(text);
            }
        }
        return years;
    }

    private static void tap(ListView list, int position) {
        // getChildAt counts from the first visible row, so the adapter position is shifted by it.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        // The press hits the middle of the row, and idling for 500 ms lets delayed click handling
        // run.
        press(list, list.getWidth() / 2f, y);
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
    }

    /** The shown TextView with this text (a calendar cell, a title...), or null. */
    private static TextView find(View view, String text) {
        // The search is depth-first and skips hidden views; contentEquals compares the text
        // whatever CharSequence type holds it.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The loop guard stops at once for views that are not groups, so leaf views end the
        // recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView cell(Activity calendar, String text) {
        // Only the calendar picker is searched, so a number elsewhere on the screen cannot match a
        // day cell.
        return find(calendar.findViewById(R.id.robotoCalendarPicker), text);
    }

    private static boolean text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Checks the Saved dialog and presses its OK, which leaves the entry screen. */
    private static void okSaved(Activity entry) {
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(saved).getTitle().toString());
        assertEquals("Your journal entry has been saved.", shadowOf(saved).getMessage().toString());
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Pressing OK finishes the entry screen.
        assertTrue(entry.isFinishing());
    }

    /** Lays the printed journal out on Letter paper, as the print dialog does; its page count. */
    private static int printedPages() {
        // US Letter at 300 dpi with no margins matches what a print dialog would pass to the
        // adapter's layout.
        PrintAttributes letter = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
                .setResolution(new PrintAttributes.Resolution("300", "300 dpi", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        // The count starts at -1, and stays there if the layout callback never reports.
        final int[] pages = {-1};
        // Passing null for the old attributes makes this a first layout; the count is read from
        // the callback's document info.
        PrintSystem.document.onLayout(null, letter, new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        pages[0] = info.getPageCount();
                    }
                }, null);
        return pages[0];
    }
}
