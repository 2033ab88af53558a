/*
 * Drives a journal entry's photo screens end to end under Robolectric: the entry opens the picture
 * grid, the grid asks for camera access and opens the picker, and the picker hands a stored JPEG
 * path back to the grid. Activities are started by hand, and each controller is kept in `screens`
 * so that `open` and `returnTo` can stop, restart and resume them the way Android would, passing
 * intents and results through a Parcel. The `entry` field is set by `openGrid` and read by
 * `backAndSave`, so a grid must always be opened through `openGrid`. Results are checked on screen
 * and in the stored JPEG files, and `storedPictures` reads the picture rows from the app's
 * database.
 */
package com.norlanex.mycancercoach.photos;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.norlanex.mycancercoach.TestHost.parcelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.base.FullscreenPictureBaseActivity;
import com.norlanex.mycancercoach.base.MultiplePicturesBaseActivity;
import com.norlanex.mycancercoach.breastcancer.BreastCancerMyJournal;
import com.norlanex.mycancercoach.breastcancer.BreastCancerMyJournalEntry;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.utils.PictureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A journal entry's photos: taken or picked, shown in the grid and full screen, removed, stored. */
@RunWith(RobolectricTestRunner.class)
public class JournalPhotosTest {

    /**
     * Expected to match the authority that the picker puts into the camera's EXTRA_OUTPUT URI, as
     * asserted in the camera test.
     */
    private static final String AUTHORITY = "com.norlanex.mycancercoach.utils.GenericFileProvider";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keyed by activity instance, so every activity the test touches must come from `start` or
     * `open`, or the later lookups find no controller.
     */
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    /**
     * The entry whose grid is open; `backAndSave` returns to it and saves it.
     */
    private Activity entry;

    /** The media store as the gallery app leaves it for a picked image: its row, its file in _data. */
    public static class MediaRows extends ContentProvider {
        /**
         * Set before the provider is registered; every query returns a single row holding this
         * path, whatever URI or selection is asked for.
         */
        static String data;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{data});
            return c;
        }
        @Override public String getType(Uri u) { return "image/jpeg"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** FileProvider keeps its roots for the process; each test here has its own files folder. */
    @After
    public void forgetFileRoots() {
        // Without this, a later test would reuse the roots cached for an earlier test's folders
        // and build URIs or files that point there.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void addAsksForCameraThenOpensPicker() {
        MultiplePicturesBaseActivity grid = openGrid(newEntry());
        grid.findViewById(R.id.imgMultiplePicturesAdd).performClick();
        // The click is expected to ask for the camera permission first, under request code 2,
        // which `answerCamera` answers with the same code.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        assertEquals(CAMERA, shadowOf(grid).getLastRequestedPermission().requestedPermissions[0]);

        // Only after the grant does the picker screen start, and it is started for a result so
        // that the picture path can come back to the grid.
        answerCamera(grid, PERMISSION_GRANTED);
        assertEquals(PictureActivity.class.getName(),
                shadowOf(grid).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void deniedCameraShowsSnackbarWithSettings() {
        MultiplePicturesBaseActivity grid = openGrid(newEntry());
        grid.findViewById(R.id.imgMultiplePicturesAdd).performClick();
        answerCamera(grid, PERMISSION_DENIED);
        // Runs queued main-looper work so the snackbar is laid out before its text and action are
        // read.
        idle();
        View root = grid.findViewById(android.R.id.content);
        TextView text = root.findViewById(R.id.snackbar_text);
        assertTrue(text.getText().toString().startsWith("You have previously declined this permission. You must"));
        root.findViewById(R.id.snackbar_action).performClick();
        Intent settings = shadowOf(grid).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The action opens this app's own details page in system settings, where the user can turn
        // the permission back on.
        assertEquals("package:com.norlanex.mycancercoach", settings.getDataString());
    }

    @Test
    public void cameraPictureIsStoredAsJpegAndShownInGrid() throws IOException {
        MultiplePicturesBaseActivity grid = openGrid(newEntry());
        PictureActivity picker = openPicker(grid);
        picker.findViewById(R.id.btnPictureActivityCamera).performClick();
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write to temp.jpg in the external files folder, served through the
        // app's FileProvider.
        assertEquals("content://" + AUTHORITY + "/external_files/temp.jpg", out.toString());
        File temp = new File(app.getExternalFilesDir(null), "temp.jpg");
        // Stands in for the camera app by writing an 800x600 JPEG where it was told to, then
        // returning RESULT_OK with no data intent.
        writeJpeg(temp, 800, 600);
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);

        String path = returnTo(grid, picker).getStringExtra(PictureActivity.PICTURE_DATA);
        // The temporary capture is gone once its picture has been stored elsewhere.
        assertFalse(temp.exists());
        assertStoredJpeg(path, 800, 600);
        // The grid cell shows the picture at its stored width.
        assertEquals(800, picture(grid, 0).getWidth());
    }

    @Test
    public void galleryPictureIsScaledDownAndShownInGrid() throws IOException {
        MultiplePicturesBaseActivity grid = openGrid(newEntry());
        String path = pickFromGallery(grid, 3000, 2000);
        // A 3000x2000 image is stored at a quarter of each side: 3000/4 = 750 and 2000/4 = 500,
        // while the 800x600 camera picture above kept its size.
        assertStoredJpeg(path, 750, 500);
        assertEquals(750, picture(grid, 0).getWidth());
    }

    @Test
    public void pickOfMissingFileReturnsItsPath() throws IOException {
        MultiplePicturesBaseActivity grid = openGrid(newEntry());
        // With nothing at the picked path, the picker still hands back the path that the media
        // row's _data column names.
        assertEquals(new File(app.getExternalCacheDir(), "IMG.jpg").getPath(), pickFromGallery(grid, 0, 0));
    }

    @Test
    public void entryStoresPicturesAndShowsThemWhenReopened() throws IOException {
        // `paths` is in grid order, gallery picture then camera picture.
        List<String> paths = savedEntryWithTwoPictures();
        BreastCancerMyJournalEntry entry = reopen();
        assertEquals("2", ((TextView) entry.findViewById(R.id.txtJournalPicCount)).getText().toString());
        MultiplePicturesBaseActivity grid = openGrid(entry);
        assertEquals(2, ((GridView) grid.findViewById(R.id.grdMultiplePictures)).getCount());
        assertEquals(640, picture(grid, 1).getWidth());
        // The stored rows, in id order, match that grid order.
        assertEquals(paths, storedPictures());
    }

    @Test
    public void longPressRemovesPictureFromEntry() throws IOException {
        List<String> paths = savedEntryWithTwoPictures();
        MultiplePicturesBaseActivity grid = openGrid(reopen());
        // Cell 0 is `paths.get(0)`, so only `paths.get(1)` remains stored after saving.
        cell(grid, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogDeletePic).performClick();
        assertEquals(1, ((GridView) grid.findViewById(R.id.grdMultiplePictures)).getCount());
        backAndSave(grid);
        assertEquals(paths.subList(1, 2), storedPictures());
    }

    @Test
    public void addingAndRemovingPicturesInOneVisitStoresBoth() throws IOException {
        List<String> paths = savedEntryWithTwoPictures();
        MultiplePicturesBaseActivity grid = openGrid(reopen());
        // As in `savedEntryWithTwoPictures`, the newest picture comes first in the grid, so after
        // this cell 1 is the entry's first stored picture.
        String added = takePicture(grid, 320, 240);
        cell(grid, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogDeletePic).performClick();
        backAndSave(grid);
        // The kept old row has a lower id than the row for the new picture, so it is listed first.
        assertEquals(Arrays.asList(paths.get(1), added), storedPictures());
    }

    @Test
    public void fullscreenDeleteRemovesShownPicture() throws IOException {
        List<String> paths = savedEntryWithTwoPictures();
        MultiplePicturesBaseActivity grid = openGrid(reopen());
        cell(grid, 1).performClick();
        FullscreenPictureBaseActivity full = open(grid, FullscreenPictureBaseActivity.class);
        ViewPager pager = full.findViewById(R.id.viewPagerFullScreenPicture);
        // The pager opens on the tapped picture, item 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(640, shown(pager.getChildAt(0)).getWidth());
        full.findViewById(R.id.imgShowPicDelete).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click and the adapter update finish before the count is read.
        idle();
        assertEquals(1, pager.getAdapter().getCount());
        full.findViewById(R.id.llActionBarBack).performClick();
        // The fullscreen screen's result carries the deletion back, so the grid drops to one cell
        // as well.
        returnTo(grid, full);
        assertEquals(1, ((GridView) grid.findViewById(R.id.grdMultiplePictures)).getCount());
        backAndSave(grid);
        assertEquals(paths.subList(0, 1), storedPictures());
    }

    // ---- the user's steps

    private BreastCancerMyJournalEntry newEntry() {
        // The extra `from_my_journal` with value 0 opens the entry screen for a new entry.
        return start(BreastCancerMyJournalEntry.class,
                new Intent(app, BreastCancerMyJournalEntry.class).putExtra("from_my_journal", 0));
    }

    /** Opens the journal and taps its one entry (row 0 is the year). */
    private BreastCancerMyJournalEntry reopen() {
        Activity journal = start(BreastCancerMyJournal.class, new Intent(app, BreastCancerMyJournal.class));
        ListView list = journal.findViewById(R.id.lstBCMJ);
        // Passes a view for position 1 so the list's click listener gets the same arguments a real
        // tap on that row would give it.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        return open(journal, BreastCancerMyJournalEntry.class);
    }

    private MultiplePicturesBaseActivity openGrid(Activity entry) {
        // Remembered for `backAndSave`, which must return to and save this same entry.
        this.entry = entry;
        entry.findViewById(R.id.img_BCMJ_photos).performClick();
        return open(entry, MultiplePicturesBaseActivity.class);
    }

    private void answerCamera(MultiplePicturesBaseActivity grid, int result) {
        if (result == PERMISSION_GRANTED) {
            // Granting in the shadow application as well keeps later permission checks in line
            // with the result handed to the callback; on denial nothing is granted.
            shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        }
        // Both permissions get the same result, under request code 2 as asserted in
        // `addAsksForCameraThenOpensPicker`.
        grid.onRequestPermissionsResult(2, new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, new int[]{result, result});
    }

    private PictureActivity openPicker(MultiplePicturesBaseActivity grid) {
        grid.findViewById(R.id.imgMultiplePicturesAdd).performClick();
        answerCamera(grid, PERMISSION_GRANTED);
        return open(grid, PictureActivity.class);
    }

    /** Picks IMG.jpg (not written when width is 0) and returns the path the picker hands back. */
    private String pickFromGallery(MultiplePicturesBaseActivity grid, int width, int height) throws IOException {
        File image = new File(app.getExternalCacheDir(), "IMG.jpg");
        if (width > 0) {
            writeJpeg(image, width, height);
        }
        // Must be set before the picker queries the media row that comes back from the gallery.
        MediaRows.data = image.getPath();
        Robolectric.setupContentProvider(MediaRows.class, "media");
        PictureActivity picker = openPicker(grid);
        picker.findViewById(R.id.btnPictureActivityGalary).performClick();
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The gallery button starts a chooser, and the pick intent it offers is carried inside as
        // EXTRA_INTENT.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        return returnTo(grid, picker).getStringExtra(PictureActivity.PICTURE_DATA);
    }

    /** Takes a camera picture of the given size and returns the path the picker hands back. */
    private String takePicture(MultiplePicturesBaseActivity grid, int width, int height) throws IOException {
        PictureActivity picker = openPicker(grid);
        picker.findViewById(R.id.btnPictureActivityCamera).performClick();
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        // Written after the capture intent is started and before its result is delivered, as the
        // camera app would do.
        writeJpeg(new File(app.getExternalFilesDir(null), "temp.jpg"), width, height);
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        return returnTo(grid, picker).getStringExtra(PictureActivity.PICTURE_DATA);
    }

    /** A new entry given a camera picture and a gallery picture, saved; returns their paths (grid order). */
    private List<String> savedEntryWithTwoPictures() throws IOException {
        MultiplePicturesBaseActivity grid = openGrid(newEntry());
        String camera = takePicture(grid, 640, 480);
        String gallery = pickFromGallery(grid, 640, 480);
        backAndSave(grid);
        // Listed gallery first although it was added second, matching the grid's order.
        return Arrays.asList(gallery, camera);
    }

    /** Back from the grid to its entry, which then shows the count and is saved. */
    private void backAndSave(MultiplePicturesBaseActivity grid) {
        // Going back from the grid hands its pictures to the entry as a result.
        grid.onBackPressed();
        returnTo(entry, grid);
        TextView count = entry.findViewById(R.id.txtJournalPicCount);
        // The entry's picture count must equal the grid's cell count at the moment it was closed.
        assertEquals(String.valueOf(((GridView) grid.findViewById(R.id.grdMultiplePictures)).getCount()), count.getText().toString());
        entry.findViewById(R.id.img_BCMJ_Save).performClick();
        // Saving first asks for confirmation; the positive button does the save.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued work so the save completes and the entry finishes.
        idle();
        assertTrue(entry.isFinishing());
    }

    // ---- Android's part: intents through a Parcel, results back to the caller

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // `setup` takes the activity through create, start and resume, with its views attached.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** Starts the screen `from` asked for, as Android does: `from` stops, the intent goes through a Parcel. */
    private <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), sent.getComponent().getClassName());
        // `from` must have been started through `start` or `open`, or it has no controller here.
        screens.get(from).pause().stop();
        return start(cls, parcelled(sent));
    }

    /** Hands the finished child's result to its caller, which then comes back to the front. */
    private Intent returnTo(Activity caller, Activity child) {
        // The child must have called finish; a result from a screen still open would not reach its
        // caller in a real app.
        assertTrue(child.isFinishing());
        Intent result = parcelled(shadowOf(child).getResultIntent());
        screens.get(caller).restart();
        // Robolectric finds the request code from the intent that was started for result, which
        // the child's own intent matches.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), result);
        screens.get(caller).resume();
        return result;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap picture(Activity grid, int i) {
        return shown(cell(grid, i).findViewById(R.id.imgItemMultiplePicture));
    }

    private static Bitmap shown(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    private static View cell(Activity grid, int i) {
        // Pending layout is run first, or the grid may not yet have a child at position `i`.
        idle();
        return ((GridView) grid.findViewById(R.id.grdMultiplePictures)).getChildAt(i);
    }

    // ---- files and rows

    private static void writeJpeg(File file, int width, int height) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank bitmap at quality 90; only the size of the written file matters to the
            // tests.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private void assertStoredJpeg(String path, int width, int height) throws IOException {
        File file = new File(path);
        // Stored pictures go into a folder named `picture` under the app's external files
        // directory.
        assertEquals("picture", file.getParentFile().getName());
        assertTrue(path.startsWith(app.getExternalFilesDir(null).getPath()));
        byte[] head = new byte[2];
        try (InputStream in = new FileInputStream(file)) {
            assertEquals(2, in.read(head));
        }
        // The first two bytes must be 0xFF 0xD8, the JPEG start-of-image marker, so the file is a
        // real JPEG and not a renamed copy of something else.
        assertEquals(0xFFD8, (head[0] & 0xFF) << 8 | (head[1] & 0xFF));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the image size from the file, without decoding its pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        assertEquals(width + "x" + height, bounds.outWidth + "x" + bounds.outHeight);
    }

    /** Picture rows of the one stored breast cancer entry. */
    private List<String> storedPictures() {
        List<String> paths = new ArrayList<>();
        // Opens its own connection to the same database that the screens write.
        try (SQLiteDatabase db = new CancerCoachHelper(app).getReadableDatabase();
             Cursor c = db.rawQuery(
                "select p.journal_pic from breast_cancer_my_journal_pics p join bc_my_journals j"
                        + " on p.journal_id = j.id order by p.id", null)) {
            // The join keeps only pictures whose journal row exists; ordering by picture id gives
            // insertion order.
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
        }
        return paths;
    }
}
