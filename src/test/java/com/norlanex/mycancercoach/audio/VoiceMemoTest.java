/*
 * Tests voice memos from recording to deletion: recording from a journal entry or a question, the
 * WAV file written, playback, the memo list and deleting. setUp grants the audio and storage
 * permissions, mounts external storage and installs a microphone source that returns a steady sine
 * tone. Each read is logged in heard and takes as long as real audio would, so recording runs in
 * real time on its own thread while await polls the main looper. Results between screens are
 * delivered with returnTo, and the database is checked directly through helper. openPlayer stores
 * a journal entry with memos and fills the entry and playerOpened fields, which
 * deleteFromPlayerRemovesRowAndTellsEntry reads afterwards.
 */
package com.norlanex.mycancercoach.audio;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static com.norlanex.mycancercoach.TestHost.press;
import static com.norlanex.mycancercoach.TestHost.swipeOpen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioRecord;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.base.AudioPlaybackActivity;
import com.norlanex.mycancercoach.base.AudioPlayingActivity;
import com.norlanex.mycancercoach.base.MultipleAudioBaseActivity;
import com.norlanex.mycancercoach.base.RecordingAudioBaseActivity;
import com.norlanex.mycancercoach.breastcancer.BreastCancerMyJournalEntry;
import com.norlanex.mycancercoach.breastcancer.BreastCancerNewQuestion;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.setters.SetterMultipleAudios;
import com.norlanex.mycancercoach.setters.SetterMyJournalEntry;
import com.norlanex.mycancercoach.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Voice memos: record from a journal entry and a question, play, list and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceMemoTest {

    /**
     * Name of the journal memo table, used as it stands.
     */
    private static final String JOURNAL_AUDIO = "breast_cancre_my_journal_audio";
    /**
     * Epoch milliseconds used both as memo file names and as the dates the screens format; NEW is
     * the later one.
     */
    private static final long OLD = 1500000000000L, NEW = 1600000000000L;

    /**
     * Every byte the microphone source handed out, compared with the data section of the saved
     * WAV.
     */
    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    /**
     * Opens the app database directly, so tests check what the screens saved.
     */
    private CancerCoachHelper helper;

    @Before
    public void setUp() {
        // Granted app-wide before any screen asks, so its permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Mounted unless a test changes it; the storage test sets it to removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        helper = new CancerCoachHelper(RuntimeEnvironment.getApplication());
        // The microphone: a 1378 Hz tone (FFT bin 8 of 256 at 44.1 kHz), paced like real audio.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across reads, so the tone continues between reads without a jump.
            long n;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Two bytes per 16-bit sample; the bound i + 1 < end leaves a lone trailing byte
                // unwritten.
                for (int i = offset; i + 1 < offset + size; i += 2, n++) {
                    // An amplitude of 16000 fits a short, and the phase 2π·8·n/256 repeats every
                    // 32 samples.
                    short s = (short) (16000 * Math.sin(2 * Math.PI * 8 * n / 256));
                    // Little-endian: low byte first, then high byte.
                    data[i] = (byte) s;
                    data[i + 1] = (byte) (s >> 8);
                }
                // Writes happen on the recording thread, so they take the stream's lock, the same
                // one toByteArray uses.
                synchronized (heard) {
                    heard.write(data, offset, size);
                }
                try {
                    // 88200 bytes per second is 44100 samples of 2 bytes each; for example, 4410
                    // bytes sleep 50 ms.
                    Thread.sleep(size * 1000L / 88200);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return size;
            }
        });
    }

    @Test
    public void recordsMemoFromJournalEntry() throws Exception {
        // A new entry screen, opened without a stored entry parcel.
        ActivityController<BreastCancerMyJournalEntry> entry = Robolectric.buildActivity(BreastCancerMyJournalEntry.class,
                new Intent().putExtra("from_my_journal", 0)).setup();
        SetterMultipleAudios memo = record(entry, R.id.img_BCMJ_audio, "Audio Recording 1");
        assertEquals("1", text(entry.get(), R.id.txtJournalAudioCount));

        // Saving the entry stores one memo row with the recorded file and name.
        entry.get().findViewById(R.id.img_BCMJ_Save).performClick();
        List<SetterMultipleAudios> rows = helper.getAllAudioJournalForMail(JOURNAL_AUDIO);
        assertEquals(1, rows.size());
        assertEquals(memo.getAudioFile(), rows.get(0).getAudioFile());
        assertEquals("Audio Recording 1", rows.get(0).getAudioName());
    }

    @Test
    public void recordsMemoFromQuestion() throws Exception {
        ActivityController<BreastCancerNewQuestion> question = Robolectric.buildActivity(BreastCancerNewQuestion.class).setup();
        SetterMultipleAudios memo = record(question, R.id.img_BCQFD_audio, "Answer 1");
        assertEquals("1", text(question.get(), R.id.txtQuestionAudioCount));

        ((TextView) question.get().findViewById(R.id.edtBCQFDQuestion)).setText("With a memo");
        // With question text set, going back saves the question together with its memo.
        question.get().onBackPressed();
        List<SetterMultipleAudios> rows = helper.getAllAudioQuestionForMail("breast_cancre_question_audio");
        assertEquals(1, rows.size());
        assertEquals(memo.getAudioFile(), rows.get(0).getAudioFile());
        assertEquals("Answer 1", rows.get(0).getAudioName());
    }

    @Test
    public void withoutStorageRecorderAndListShowDialogAndCanBeLeft() {
        // With storage removed, the recorder shows its dialog as soon as it is set up.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ActivityController<RecordingAudioBaseActivity> rec = Robolectric.buildActivity(
                RecordingAudioBaseActivity.class, new Intent().putExtra("coach_name", 1)).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(rec.get().getString(R.string.noExtStorageAvailable), shadowOf(dialog).getMessage().toString());
        // OK and then back leave with RESULT_CANCELED, handing back no memo.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rec.get().onBackPressed();
        rec.pause().stop().destroy();
        assertEquals(RESULT_CANCELED, shadowOf(rec.get()).getResultCode());
        // The memo list shows the same dialog.
        ShadowAlertDialog.reset();
        // Dialogs were reset first, so the latest dialog read next is the list's.
        ActivityController<MultipleAudioBaseActivity> list = Robolectric.buildActivity(
                MultipleAudioBaseActivity.class, new Intent().putExtra("coach_name", 1)).setup();
        assertEquals(rec.get().getString(R.string.noExtStorageAvailable),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        list.pause().stop().destroy();
    }

    @Test
    public void failedRecordingShowsErrorAndHandsNoMemoBack() throws Exception {
        // The memo folder is taken by a file: the recording can't be saved.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/audio");
        // Parent folders are made so that createNewFile can put a plain file at the memo folder's
        // path.
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile());
        assertNoMemoAfterError(R.string.saveRecordError);
        // The microphone fails.
        dir.delete();
        // Deleting that file clears the path, so this second case fails only at the microphone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Every read reports an error instead of audio.
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
        assertNoMemoAfterError(R.string.recordingError);
    }

    @Test
    public void playsMemoThroughAudioWife() throws Exception {
        // One memo dated NEW, registered as 65000 ms long.
        ActivityController<AudioPlayingActivity> controller = openPlayer(1).setup();
        AudioPlayingActivity player = controller.get();
        assertEquals(new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(new Date(NEW)), text(player, R.id.recordingDate));
        // 65000 ms gives 01:05 left with nothing played yet.
        assertTimes(player, "00:00", "01:05");
        player.findViewById(R.id.play).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.pause).getVisibility());
        // 2500 ms of playback: 00:02 run and 62500 ms, or 01:02, left; both times drop partial
        // seconds.
        idleFor(2500);
        assertTimes(player, "00:02", "01:02");
        int progress = ((SeekBar) player.findViewById(R.id.seekbar)).getProgress();
        // The SeekBar counts milliseconds.
        assertTrue(progress >= 2500 && progress < 3000);
        // Skipping forward adds 5 s: 7500 ms gives 00:07, and 57500 ms left gives 00:57.
        player.findViewById(R.id.skipForward).performClick();
        assertTimes(player, "00:07", "00:57");
        shadowOf(getMainLooper()).idle();
        // Back about 5 s, to near 2500 ms, then paused; 2000 ms idle while paused must not move
        // the times.
        player.findViewById(R.id.skipBackward).performClick();
        shadowOf(getMainLooper()).idle();
        player.findViewById(R.id.pause).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.play).getVisibility());
        idleFor(2000);
        assertTimes(player, "00:02", "01:02");
        // Leaving releases the player; coming back prepares it again from the start.
        controller.pause().resume();
        assertTimes(player, "00:00", "01:05");
        player.findViewById(R.id.play).performClick();
        // 1500 ms from the start gives 00:01 run and 63500 ms, or 01:03, left.
        idleFor(1500);
        assertTimes(player, "00:01", "01:03");
    }

    @Test
    public void playbackScreenPlaysAgainAfterTheUserComesBack() {
        String path = "/sdcard/audio/" + NEW + ".wav";
        // Registers the path as 65000 ms long with no preparation delay, so the media player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ActivityController<AudioPlaybackActivity> controller = Robolectric.buildActivity(AudioPlaybackActivity.class,
                new Intent().putExtra(AudioPlaybackActivity.FileNameArg, path)).setup();
        // Paused and resumed before play, as when the user returns; play must still start.
        controller.pause().resume();
        AudioPlaybackActivity playback = controller.get();
        playback.findViewById(R.id.play).performClick();
        assertEquals(View.VISIBLE, playback.findViewById(R.id.pause).getVisibility());
        assertEquals("01:05", text(playback, R.id.total_time));
    }

    @Test
    public void listsMemosNewestFirstSwipeDeletesTapPlays() throws Exception {
        // Two memos; the entry's count shows 2.
        AudioPlayingActivity player = openPlayer(2).setup().get();
        assertEquals("2", text(player, R.id.txtJournalAudioCount));
        player.findViewById(R.id.audioImageview).performClick();
        // The audio image opens the memo list for a result.
        IntentForResult listOpened = shadowOf(player).getNextStartedActivityForResult();
        ActivityController<MultipleAudioBaseActivity> list =
                Robolectric.buildActivity(MultipleAudioBaseActivity.class, listOpened.intent).setup();
        // Idling lets the list fill.
        shadowOf(getMainLooper()).idle();
        ListView rows = list.get().findViewById(R.id.lstMultipleAudios);
        assertEquals(2, rows.getChildCount());
        // Newest by date first, each row with its stored duration and its date as MM/dd/yyyy.
        assertRow(rows.getChildAt(0), "New memo", "00:00:05", NEW);
        assertRow(rows.getChildAt(1), "Old memo", "00:00:03", OLD);

        // Swipe the newest row open and tap its Delete.
        View row = rows.getChildAt(0);
        int y = row.getTop() + row.getHeight() / 2;
        swipeOpen(rows, y);
        idleFor(500);
        // A point 45 pixels in from the right edge at the row's middle. The swipe delete takes
        // effect without a dialog, leaving only Old memo in the database.
        press(rows, rows.getWidth() - 45, y);
        idleFor(500);
        List<SetterMultipleAudios> left = helper.getAllAudioJournalForMail(JOURNAL_AUDIO);
        assertEquals(1, left.size());
        assertEquals("Old memo", left.get(0).getAudioName());
        assertEquals(1, rows.getChildCount());
        assertRow(rows.getChildAt(0), "Old memo", "00:00:03", OLD);

        // Tap the other: it plays, and deleting it there empties the list.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The player is built from the intent the list started for the tapped row.
        AudioPlayingActivity tapped = Robolectric.buildActivity(AudioPlayingActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertEquals(new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(new Date(OLD)), text(tapped, R.id.recordingDate));
        tapped.findViewById(R.id.play).performClick();
        assertEquals(View.VISIBLE, tapped.findViewById(R.id.pause).getVisibility());
        // Deleting from the player asks first; the positive button removes the last row.
        tapped.findViewById(R.id.deleteImageView).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(helper.getAllAudioJournalForMail(JOURNAL_AUDIO).isEmpty());
        // The list stops and restarts as on the user's return, and then shows no rows.
        list.pause().stop().restart().start().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, rows.getChildCount());
        list.get().onBackPressed();
        // Going back from the list reports "Data Status" true.
        assertTrue(shadowOf(list.get()).getResultIntent().getBooleanExtra("Data Status", false));
    }

    @Test
    public void deleteFromPlayerRemovesRowAndTellsEntry() throws Exception {
        ActivityController<AudioPlayingActivity> playerController = openPlayer(1).setup();
        AudioPlayingActivity player = playerController.get();
        player.findViewById(R.id.deleteImageView).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(helper.getAllAudioJournalForMail(JOURNAL_AUDIO).isEmpty());
        // After deleting, the player finishes with RESULT_OK and sets "Data Is No Longer
        // Available".
        assertTrue(player.isFinishing());
        assertEquals(RESULT_OK, shadowOf(player).getResultCode());
        Intent result = shadowOf(player).getResultIntent();
        assertTrue(result.getBooleanExtra("Data Is No Longer Available", false));

        // The entry receives the player's result; with no memo left, its count view is GONE.
        returnTo(entry, playerOpened, RESULT_OK, result);
        assertEquals(View.GONE, entry.get().findViewById(R.id.txtJournalAudioCount).getVisibility());
    }

    // ---

    private ActivityController<BreastCancerMyJournalEntry> entry;
    /**
     * Both are filled by openPlayer. entry is the journal screen, and playerOpened is the intent
     * that opened the player, which is needed to send a result back to entry.
     */
    private IntentForResult playerOpened;

    /** A stored journal entry with one or two memos (dated NEW, then OLD, so read back
     *  newest id first they come oldest first), opened from the journal list; its audio button opens the player. */
    private ActivityController<AudioPlayingActivity> openPlayer(int memos) throws Exception {
        // A journal entry whose inserted id becomes the parent of each memo.
        SetterMyJournalEntry stored = new SetterMyJournalEntry();
        stored.setTitle("Check-up");
        stored.setDate("01-MAR-2024");
        int id = (int) helper.insertMyJournal(stored, Utils.getTableName(1));
        for (int i = 0; i < memos; i++) {
            SetterMultipleAudios memo = new SetterMultipleAudios();
            // Memo 0 is NEW, "New memo", 5 s; memo 1 is OLD, "Old memo", 3 s.
            String path = "/sdcard/audio/" + (i == 0 ? NEW : OLD) + ".wav";
            memo.setParentID(id);
            memo.setAudioFile(path);
            memo.setAudioName(i == 0 ? "New memo" : "Old memo");
            memo.setDuration(i == 0 ? "00:00:05" : "00:00:03");
            helper.insertAudioJournal(memo, JOURNAL_AUDIO);
            // Each path is registered as 65000 ms long so the player can prepare it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        }
        // Opened as a stored entry with the only journal entry this test saved.
        entry = Robolectric.buildActivity(BreastCancerMyJournalEntry.class, new Intent()
                .putExtra("from_my_journal", 1)
                .putExtra("my_journal_parcel", helper.getAllJournalEntries(1).get(0))).setup();
        playerOpened = pressAudio(entry.get(), R.id.img_BCMJ_audio);
        assertEquals(AudioPlayingActivity.class.getName(), playerOpened.intent.getComponent().getClassName());
        // Returned unbuilt, so the caller chooses how far to drive its lifecycle.
        return Robolectric.buildActivity(AudioPlayingActivity.class, playerOpened.intent);
    }

    /** Presses the caller's audio button, grants the permission request (code 3) and returns the
     *  screen it opens. */
    private IntentForResult pressAudio(Activity caller, int button) {
        // The click leaves a for-result start with request code 3, which is taken off the queue
        // here. Each requested permission is then answered as granted under code 3, and the start
        // that follows is returned.
        caller.findViewById(button).performClick();
        assertEquals(3, shadowOf(caller).getNextStartedActivityForResult().requestCode);
        String[] permissions = shadowOf(caller).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[permissions.length];
        Arrays.fill(granted, PERMISSION_GRANTED);
        caller.onRequestPermissionsResult(3, permissions, granted);
        return shadowOf(caller).getNextStartedActivityForResult();
    }

    /** Records about a second from the caller, as a user does, and hands the memo back to it. */
    private SetterMultipleAudios record(ActivityController<? extends Activity> caller, int button, String name)
            throws Exception {
        // Taken before the press, so the time in the file name must fall between this and the end.
        long start = System.currentTimeMillis();
        IntentForResult recIntent = pressAudio(caller.get(), button);
        ActivityController<RecordingAudioBaseActivity> rec =
                Robolectric.buildActivity(RecordingAudioBaseActivity.class, recIntent.intent).setup();
        final RecordingAudioBaseActivity recorder = rec.get();
        final TextView time = recorder.findViewById(R.id.timeTextView);
        // The first click starts recording; the wait below lasts until the timer leaves 00:00.
        recorder.findViewById(R.id.btnMultipleAudioRecord).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !time.getText().toString().equals("00:00");
            }
        });
        assertEquals("00:01", time.getText().toString());
        // The visualizer draws a bar for the tone's FFT bin: bin 8 at x = 8 * 4 * 2.
        View visualizer = recorder.findViewById(R.id.visualizerView);
        // Draws the visualizer into a bitmap of its own size so pixels can be read.
        Bitmap bitmap = Bitmap.createBitmap(visualizer.getWidth(), visualizer.getHeight(), Bitmap.Config.ARGB_8888);
        visualizer.draw(new Canvas(bitmap));
        // Pixels 20 above the bottom: x = 64 is the bar for bin 8, and x = 32 (bin 4) gets nothing
        // from the tone.
        int bar = bitmap.getPixel(64, visualizer.getHeight() - 20), empty = bitmap.getPixel(32, visualizer.getHeight() - 20);
        assertTrue(Color.green(bar) > 140 && Color.green(empty) < 100);

        // The second click stops recording and sets the label back to "Start".
        recorder.findViewById(R.id.btnMultipleAudioRecord).performClick();
        assertEquals("Start", text(recorder, R.id.btnMultipleAudioRecord));
        // The player opens for a result only after saving, which happens off the main thread, so
        // the test waits on the real clock.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(recorder).peekNextStartedActivityForResult() != null;
            }
        });
        IntentForResult playerIntent = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(AudioPlayingActivity.class.getName(), playerIntent.intent.getComponent().getClassName());
        // After idling, no second player may have started.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(recorder).getNextStartedActivityForResult());
        String path = playerIntent.intent.getStringExtra("arg_filename");

        // A WAV file with all the microphone gave, named by the start time.
        File wav = new File(path);
        // Named by digits: the start time in milliseconds, which Utils parses back into a date.
        assertTrue(wav.getName().matches("\\d+\\.wav"));
        long date = Utils.getDateFromFilePath(path).getTime();
        assertTrue(date >= start && date <= System.currentTimeMillis());
        byte[] bytes = Files.readAllBytes(wav.toPath());
        // The standard 44-byte RIFF/WAVE header, little-endian: offset 22 holds 1 channel, 24 a
        // rate of 44100, 34 16 bits per sample, and 40 the data size, which is the file length
        // minus 44.
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        assertEquals("WAVEfmt ", new String(bytes, 8, 8, "US-ASCII"));
        assertEquals(1, header.getShort(22));
        assertEquals(44100, header.getInt(24));
        assertEquals(16, header.getShort(34));
        assertEquals(bytes.length - 44, header.getInt(40));
        // The data section equals every byte the microphone gave, so nothing was dropped or added.
        assertArrayEquals(heard.toByteArray(), Arrays.copyOfRange(bytes, 44, bytes.length));

        // Back from the player without deleting: the recorder hands the memo to the caller.
        returnTo(rec, playerIntent, RESULT_CANCELED, null);
        // Back from the player, the recorder finishes with RESULT_OK and carries the memo in
        // "single_audio_array", with a whole-second duration of 1 to 9.
        assertTrue(recorder.isFinishing());
        assertEquals(RESULT_OK, shadowOf(recorder).getResultCode());
        Intent result = shadowOf(recorder).getResultIntent();
        SetterMultipleAudios memo = result.getParcelableExtra("single_audio_array");
        assertEquals(path, memo.getAudioFile());
        assertEquals(name, memo.getAudioName());
        assertTrue(memo.getDuration().matches("00:00:0[1-9]"));
        // The caller receives the memo, so its count shows it.
        returnTo(caller, recIntent, RESULT_OK, result);
        return memo;
    }

    private void assertNoMemoAfterError(int message) throws Exception {
        // Opens the recorder directly, presses start and waits for the error dialog, which comes
        // from the recording thread.
        ActivityController<RecordingAudioBaseActivity> rec = Robolectric.buildActivity(
                RecordingAudioBaseActivity.class, new Intent().putExtra("coach_name", 1)).setup();
        final RecordingAudioBaseActivity recorder = rec.get();
        recorder.findViewById(R.id.btnMultipleAudioRecord).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertEquals(recorder.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Start", text(recorder, R.id.btnMultipleAudioRecord));
        // Reset so later dialog checks cannot see this one.
        ShadowAlertDialog.reset();
        recorder.onBackPressed();
        assertEquals(RESULT_CANCELED, shadowOf(recorder).getResultCode());
        // Going back cancels, and no player was started.
        assertNull(shadowOf(recorder).getNextStartedActivityForResult());
        rec.pause().stop().destroy();
    }

    /** The caller comes back to the front with the result of the screen it opened. */
    private static void returnTo(ActivityController<? extends Activity> caller, IntentForResult opened, int code, Intent data) {
        // The result is delivered while the caller is stopped, before it restarts and resumes; the
        // final idle runs what that posts.
        caller.pause().stop();
        shadowOf(caller.get()).receiveResult(opened.intent, code, data);
        caller.restart().start().resume();
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the recording thread and the timer run in real time, delivering what they post. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 10 s, every 20 ms, failing with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Each pass runs what the recording thread and the timer posted to the main looper.
            shadowOf(getMainLooper()).idle();
        }
    }

    private static void idleFor(long millis) {
        // Moves the main-looper clock forward by millis and runs what falls due, which also
        // advances playback.
        shadowOf(getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private static void assertRow(View row, String name, String duration, long millis) {
        assertEquals(name, text(row, R.id.itemMultipleAudiosFileName));
        assertEquals(duration, text(row, R.id.itemMultipleAudioDuration));
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date(millis)), text(row, R.id.itemMultipleAudiosDate));
    }

    private static void assertTimes(Activity player, String run, String left) {
        assertEquals(run, text(player, R.id.textViewRunTime));
        assertEquals(left, text(player, R.id.textViewTimeLeft));
    }

    private static String text(Activity activity, int id) {
        // Searches the whole decor view of the activity.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
