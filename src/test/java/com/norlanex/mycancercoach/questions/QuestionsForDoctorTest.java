/*
 * Runs the questions-for-my-doctor scenarios for the breast, colon and prostate coaches, most of
 * them in a loop over the coach index `c`, which selects the same position in each parallel array.
 * Rows and memos are seeded straight into the database through `CancerCoachHelper`, screens are
 * built with Robolectric, and results are checked both on screen and by reading the tables back.
 * Follow-up screens are started by `open` from the intent the list or editor asked for, carried
 * through a Parcel. Taps and swipes go through the `TestHost` touch helpers with timed looper
 * idles, and printing is checked through the adapter that the `PrintSystem` shadow records.
 */
package com.norlanex.mycancercoach.questions;

import static android.os.Looper.getMainLooper;
import static com.norlanex.mycancercoach.TestHost.parcelled;
import static com.norlanex.mycancercoach.TestHost.swipeOpen;
import static com.norlanex.mycancercoach.TestHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.TestHost.PrintSystem;
import com.norlanex.mycancercoach.breastcancer.BreastCancerHomeActivity;
import com.norlanex.mycancercoach.breastcancer.BreastCancerQuestionForMyDoctor;
import com.norlanex.mycancercoach.coloncancer.ColonCancerHomeActivity;
import com.norlanex.mycancercoach.coloncancer.ColonCancerQuestionForMyDoctorActivity;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.pref.Pref;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerHomeActivity;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerQuestionForMyDoctorActivity;
import com.norlanex.mycancercoach.setters.SetterMultipleAudios;
import com.norlanex.mycancercoach.setters.SetterQuestionForDoctor;
import com.norlanex.mycancercoach.utils.JSONResourceReader;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Questions for my doctor, for the breast, colon and prostate coaches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintSystem.class)
public class QuestionsForDoctorTest {

    /**
     * Index 0 is breast, 1 colon and 2 prostate in every array below, and every helper takes that
     * index as its `coach` argument.
     */
    private static final Class<?>[] LIST = {BreastCancerQuestionForMyDoctor.class,
            ColonCancerQuestionForMyDoctorActivity.class, ProstateCancerQuestionForMyDoctorActivity.class};
    private static final Class<?>[] HOME = {BreastCancerHomeActivity.class, ColonCancerHomeActivity.class,
            ProstateCancerHomeActivity.class};
    private static final String[] TABLE = {"bc_question_for_my_doctor", "colol_cancer_question_for_doctor",
            "prostate_cancer_question_for_doctor"};
    private static final String[] MEMO = {"breast_cancre_question_audio", "colon_cancre_question_audio",
            "prostate_cancre_question_audio"};
    private static final String[] COACH = {"Breast", "Colon", "Prostate"};
    private static final int[] SUGGESTED = {R.raw.suggested_questions_breast, R.raw.suggested_questions_colon,
            R.raw.suggested_questions_prostate};

    /**
     * Built on the test Application, so it reads and writes the database the screens use.
     */
    private final CancerCoachHelper helper = new CancerCoachHelper(RuntimeEnvironment.getApplication());

    @Test
    public void listShowsGetStartedPanelOrTheCoachRows() {
        for (int c = 0; c < 3; c++) {
            ActivityController<? extends Activity> controller = openList(c);
            Activity list = controller.get();
            assertEquals(View.VISIBLE, list.findViewById(R.id.rl_BCQFD_Started).getVisibility());
            assertEquals(View.GONE, list.findViewById(R.id.ll_BCQFD_list).getVisibility());

            // Rows are stored after the list has opened, so the `pause().resume()` below is what
            // makes the list load them.
            store(c, COACH[c] + " first", "An answer");
            // A whitespace-only answer counts as no answer, so this row's answer panel is hidden.
            store(c, COACH[c] + " second", "  ");
            controller.pause().resume();
            shadowOf(getMainLooper()).idle();
            assertEquals(View.GONE, list.findViewById(R.id.rl_BCQFD_Started).getVisibility());
            ListView rows = list.findViewById(R.id.lstBCQFD);
            assertEquals(2, rows.getAdapter().getCount());
            assertEquals(COACH[c] + " first", text(rows.getChildAt(0), R.id.txtBCQFDQuestion));
            assertEquals("An answer", text(rows.getChildAt(0), R.id.txtBCQFDAnswer));
            assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.llBCQFD_answer).getVisibility());
            assertEquals(COACH[c] + " second", text(rows.getChildAt(1), R.id.txtBCQFDQuestion));
            assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.llBCQFD_answer).getVisibility());
        }
    }

    @Test
    public void newQuestionIsStoredBySaveBackOrHomeButNotWhenUntouched() {
        for (int c = 0; c < 3; c++) {
            Activity list = openList(c).get();
            // Each question is opened from the same list, so each starts its own add screen.
            Activity add = newQuestion(list, "By save", "Yes");
            add.findViewById(R.id.img_BCQFD_Save).performClick();
            assertTrue(add.isFinishing());

            newQuestion(list, "By back", "").onBackPressed();
            // An add screen left untouched and closed with back stores nothing, which is why three
            // rows are expected and not four.
            newQuestion(list, null, null).onBackPressed();

            add = newQuestion(list, "By home", "");
            add.findViewById(R.id.llActionBarHome).performClick();
            Intent home = shadowOf(add).getNextStartedActivity();
            assertEquals(HOME[c].getName(), home.getComponent().getClassName());
            // The home button goes back to the coach's home screen and clears the screens above
            // it.
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

            List<SetterQuestionForDoctor> rows = stored(c);
            assertEquals(3, rows.size());
            assertEquals("By save", rows.get(0).getQuestion());
            assertEquals("Yes", rows.get(0).getAnswer());
            assertEquals("By back", rows.get(1).getQuestion());
            assertEquals("By home", rows.get(2).getQuestion());
        }
    }

    @Test
    public void saveWithAnEmptyQuestionShowsTheMessageStoresNothingAndStaysOpen() {
        Activity add = newQuestion(openList(0).get(), "   ", "An answer");
        add.findViewById(R.id.img_BCQFD_Save).performClick();
        // A question of only spaces is treated as empty.
        assertEquals("Please enter question field", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        add.onBackPressed();
        // The back press afterwards stores nothing either, because the question is still blank.
        assertEquals(0, stored(0).size());
    }

    @Test
    public void tappedRowOpensForEditThenSaveUpdatesAndDeleteRemovesItAndItsMemos() {
        for (int c = 0; c < 3; c++) {
            store(c, "Kept", "Old");
            // The returned row id is kept so that the memo can be tied to it and checked after the
            // delete.
            int doomed = store(c, "Doomed", "");
            memo(c, doomed);
            Activity list = openList(c).get();
            ListView rows = list.findViewById(R.id.lstBCQFD);

            // The tap is 10 pixels in from the left edge, at the row's vertical middle; rows come
            // out in insertion order, so row 0 is "Kept".
            tap(rows, 10, middle(rows, 0));
            Activity edit = open(shadowOf(list).getNextStartedActivity());
            assertEquals("EDIT QUESTION", text(edit.getWindow().getDecorView(), R.id.txtActionbarTitle));
            assertEquals("Old", ((EditText) edit.findViewById(R.id.edtBCQFDAnswer)).getText().toString());
            ((EditText) edit.findViewById(R.id.edtBCQFDAnswer)).setText("New");
            edit.findViewById(R.id.img_BCQFD_Save).performClick();
            assertTrue(edit.isFinishing());
            assertEquals(2, stored(c).size());
            // Saving updates the row in place, so the count stays at 2.
            assertEquals("New", stored(c).get(0).getAnswer());

            tap(rows, 10, middle(rows, 1));
            edit = open(shadowOf(list).getNextStartedActivity());
            edit.findViewById(R.id.img_BCQFD_delete).performClick();
            answer(DialogInterface.BUTTON_POSITIVE);
            assertTrue(edit.isFinishing());
            assertEquals(1, stored(c).size());
            assertEquals("Kept", stored(c).get(0).getQuestion());
            // Deleting the question removes its memos from the coach's memo table too.
            assertEquals(0, helper.getAllAudiosQuestion(doomed, MEMO[c]).size());
        }
    }

    @Test
    public void savingAnEditedQuestionKeepsItsStoredMemosAndAddsTheNewOne() {
        int question = store(0, "Two memos", "");
        memo(0, question);
        SetterMultipleAudios second = new SetterMultipleAudios();
        second.setParentID(question);
        second.setAudioFile("/memos/1700000100000.wav");
        helper.insertAudioQuestion(second, MEMO[0]);
        Activity list = openList(0).get();
        ListView rows = list.findViewById(R.id.lstBCQFD);
        tap(rows, 10, middle(rows, 0));
        Activity edit = open(shadowOf(list).getNextStartedActivity());
        SetterMultipleAudios recorded = new SetterMultipleAudios();
        recorded.setAudioFile("/memos/1700000200000.wav");
        // The recorder hands its memo back under the screen's REQUEST_AUDIO code.
        shadowOf(edit).callOnActivityResult(84758, Activity.RESULT_OK, new Intent().putExtra("single_audio_array", recorded));
        edit.findViewById(R.id.img_BCQFD_Save).performClick();
        // Two memos were already stored, and saving adds the returned one, giving 3.
        assertEquals(3, helper.getAllAudiosQuestion(question, MEMO[0]).size());
    }

    @Test
    public void swipedRowDeleteAsksThenRemovesQuestionAndMemosAndEmptyListHidesEmailAndPrint() {
        for (int c = 0; c < 3; c++) {
            int first = store(c, "First", "");
            store(c, "Second", "");
            memo(c, first);
            ActivityController<? extends Activity> controller = openList(c);
            // Loads the rows stored after creation; the idle lets the list lay out its children.
            controller.pause().resume();
            shadowOf(getMainLooper()).idle();
            Activity list = controller.get();
            ListView rows = list.findViewById(R.id.lstBCQFD);

            swipeAndTapDelete(rows, 0);
            assertEquals("Are you sure you would like to delete this question?",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            answer(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(2, stored(c).size());
            // Cancelling slides the swiped row back closed, and no edit screen is opened by the
            // tap.
            assertEquals(0, rows.getChildAt(0).getScrollX());
            assertNull(shadowOf(list).getNextStartedActivity());

            swipeAndTapDelete(rows, 0);
            answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals(1, stored(c).size());
            assertEquals(0, helper.getAllAudiosQuestion(first, MEMO[c]).size());
            // The list reloads at once, without a lifecycle change.
            assertEquals(1, rows.getAdapter().getCount());
            assertEquals("Second", text(rows.getChildAt(0), R.id.txtBCQFDQuestion));

            swipeAndTapDelete(rows, 0);
            answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals(0, stored(c).size());
            assertEquals(View.VISIBLE, list.findViewById(R.id.rl_BCQFD_Started).getVisibility());
            assertEquals(View.GONE, list.findViewById(R.id.ll_BCQFD_EMAIL).getVisibility());
            // With no questions left, the get-started panel comes back and the email and print
            // actions are hidden.
            assertEquals(View.GONE, list.findViewById(R.id.ll_BCQFD_PRINT).getVisibility());
        }
    }

    @Test
    public void suggestedQuestionsOfTheCoachAreSelectedAndAddedWithEmptyAnswers() throws Exception {
        for (int c = 0; c < 3; c++) {
            // The coach type is set before the list opens, once for each coach.
            Pref.getInstance(RuntimeEnvironment.getApplication()).setMySharedStringPreference("coach_type", COACH[c]);
            ActivityController<? extends Activity> controller = openList(c);
            Activity list = controller.get();
            list.findViewById(R.id.img_BCQFD_suggested).performClick();
            Activity suggested = open(shadowOf(list).getNextStartedActivity());
            // Expected rows are read from the same raw JSON file the screen lists, so the test
            // follows that file's contents.
            JSONArray file = new JSONArray(new JSONResourceReader(suggested.getResources(), SUGGESTED[c]).returnJsonString());
            ListView rows = suggested.findViewById(R.id.lstBCQFD_suggestedQues);
            View add = suggested.findViewById(R.id.img_BCQFD_Suggested_add);
            assertEquals(file.length(), rows.getAdapter().getCount());
            assertEquals(file.getString(1), text(rows.getChildAt(1), R.id.txtItemSuggestedQuestionText));
            // With nothing selected, the add button stays disabled.
            assertFalse(add.isEnabled());

            select(rows, 0);
            assertTrue(add.isEnabled());
            // A second tap on the same row clears its selection.
            select(rows, 0);
            assertFalse(add.isEnabled());
            select(rows, 1);
            // Rows 1 and 3 are selected, so exactly two questions are added, in list order.
            select(rows, 3);
            add.performClick();
            assertTrue(suggested.isFinishing());

            List<SetterQuestionForDoctor> added = stored(c);
            assertEquals(2, added.size());
            assertEquals(file.getString(1), added.get(0).getQuestion());
            assertEquals(file.getString(3), added.get(1).getQuestion());
            // Suggested questions are stored with an empty answer.
            assertEquals("", added.get(1).getAnswer());
            controller.pause().resume();
            // After resuming, the list shows the two added rows.
            assertEquals(2, ((ListView) list.findViewById(R.id.lstBCQFD)).getAdapter().getCount());
        }
    }

    @Test
    public void emailAllSendsEveryQuestionAndAnswerWithTheCoachSubject() {
        String[] prefix = {"MyBreastCancerCoach:", "MyColonCancerCoach:", "MyProstateCancerCoach:"};
        for (int c = 0; c < 3; c++) {
            store(c, "Q1", "A1");
            store(c, "Q2", "");
            Activity list = openList(c).get();
            list.findViewById(R.id.img_BCQFD_email).performClick();
            Intent chooser = shadowOf(list).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals(prefix[c] + " Questions For Doctor", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            // Each pair is written as "Question: ...<br>Answer: ...<br><br>", and an empty answer
            // still gets its label.
            assertEquals("Question: Q1<br>Answer: A1<br><br>Question: Q2<br>Answer: <br><br>",
                    mail.getStringExtra(Intent.EXTRA_HTML_TEXT));
            // The plain-text body uses newlines in place of the HTML breaks.
            assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("Question: Q1\nAnswer: A1"));
        }
    }

    @Test
    public void printAllLaysOutOnePageForFewQuestionsAndMoreForMany() {
        // Coach index 1 is the colon coach.
        store(1, "Q1", "A1");
        ActivityController<? extends Activity> controller = openList(1);
        Activity list = controller.get();
        list.findViewById(R.id.img_BCQFD_print).performClick();
        // `PrintSystem.document` is the adapter recorded when the print button is clicked.
        assertEquals(1, pages(PrintSystem.document));

        for (int i = 0; i < 80; i++) {
            // 80 long questions are more than one letter-size page can hold.
            store(1, "Question " + i + " about my treatment plan and its side effects", "Answer " + i);
        }
        // Reloads the list so that the next print includes the new rows.
        controller.pause().resume();
        list.findViewById(R.id.img_BCQFD_print).performClick();
        assertTrue(pages(PrintSystem.document) > 1);
    }

    private static ActivityController<? extends Activity> openList(int coach) {
        // The array holds `Class<?>`, so `asSubclass` narrows it to an activity type for
        // `buildActivity`.
        return Robolectric.buildActivity(LIST[coach].asSubclass(Activity.class)).setup();
    }

    private Activity newQuestion(Activity list, String question, String answer) {
        list.findViewById(R.id.img_BCQFD_addnew).performClick();
        Activity add = open(shadowOf(list).getNextStartedActivity());
        if (question != null) {
            ((EditText) add.findViewById(R.id.edtBCQFDQuestion)).setText(question);
            ((EditText) add.findViewById(R.id.edtBCQFDAnswer)).setText(answer);
        }
        return add;
    }

    /** Starts the activity the intent names, the intent carried through a Parcel as Android does. */
    private static Activity open(Intent intent) {
        Intent sent = parcelled(intent);
        // Parcelable extras in the unparcelled copy need a class loader that can find the app's
        // classes when they are read.
        sent.setExtrasClassLoader(QuestionsForDoctorTest.class.getClassLoader());
        try {
            Class<? extends Activity> type = Class.forName(sent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, sent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component class that cannot be found fails the test rather than being skipped.
            throw new AssertionError(e);
        }
    }

    private int store(int coach, String question, String answer) {
        SetterQuestionForDoctor row = new SetterQuestionForDoctor();
        row.setQuestion(question);
        row.setAnswer(answer);
        row.setAudioLink("");
        // The insert's row id is narrowed to an int for use as a parent ID.
        return (int) helper.insertQuestionForDoctor(row, TABLE[coach]);
    }

    private void memo(int coach, int question) {
        SetterMultipleAudios memo = new SetterMultipleAudios();
        memo.setParentID(question);
        memo.setAudioFile("/memos/1700000000000.wav");
        helper.insertAudioQuestion(memo, MEMO[coach]);
        // Checking for one memo here means a later count of 0 shows that the delete removed it.
        assertEquals(1, helper.getAllAudiosQuestion(question, MEMO[coach]).size());
    }

    private List<SetterQuestionForDoctor> stored(int coach) {
        return helper.getAllQuestionForDoctor(TABLE[coach]);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void select(ListView rows, int position) {
        rows.getChildAt(position).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static float middle(ListView rows, int position) {
        View row = rows.getChildAt(position);
        // The row's vertical centre in list coordinates, e.g. top 100 and height 80 give 140.
        return row.getTop() + row.getHeight() / 2f;
    }

    private static void swipeAndTapDelete(ListView rows, int position) {
        float y = middle(rows, position);
        swipeOpen(rows, y);
        // Lets the swipe settle open before the tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // The tap is 45 pixels in from the list's right edge, where the row's delete button is
        // hit.
        tap(rows, rows.getWidth() - 45, y);
    }

    /** A finger's tap, held past the pressed-state delay. */
    private static void tap(ListView rows, float x, float y) {
        touch(rows, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        touch(rows, MotionEvent.ACTION_UP, x, y);
        // The wait after the finger lifts lets the click and any follow-up work run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static int pages(PrintDocumentAdapter adapter) {
        PrintAttributes letter = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
                .setResolution(new PrintAttributes.Resolution("r", "300 dpi", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        // Stays at -1 if the adapter does not call back during `onLayout`, so an unfinished layout
        // never passes as a page count.
        final int[] count = {-1};
        // There are no old attributes and no extras; the callback records the page count the
        // layout reports.
        adapter.onLayout(null, letter, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                count[0] = info.getPageCount();
            }
        }, null);
        return count[0];
    }
}
