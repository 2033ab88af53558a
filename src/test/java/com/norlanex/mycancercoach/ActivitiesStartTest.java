/*
 * Builds each listed activity through Robolectric's setup and records every one that throws or
 * stops short of resumed, so that a single run reports all broken screens instead of stopping at
 * the first. The test first prepares the host state the screens read: the calendar provider,
 * mounted storage, granted permissions, an audio file with a known length and one photo entry. It
 * then opens the shared screens once and the coach screens three times, writing a different coach
 * type before each round. Failures build up in a field, and the final assertion compares their
 * joined text with the empty string.
 */
package com.norlanex.mycancercoach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcelable;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.android.providers.calendar.CalendarProvider;
import com.norlanex.mycancercoach.about.*;
import com.norlanex.mycancercoach.base.*;
import com.norlanex.mycancercoach.breastcancer.*;
import com.norlanex.mycancercoach.coloncancer.*;
import com.norlanex.mycancercoach.pref.Pref;
import com.norlanex.mycancercoach.prostatecancer.*;
import com.norlanex.mycancercoach.setters.SetterMyJournalPictures;
import com.norlanex.mycancercoach.utils.CalenderActivity;
import com.norlanex.mycancercoach.utils.Link;
import com.norlanex.mycancercoach.utils.PictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every activity that something in the code starts, created with the extras its caller sends,
 * reaches resumed. Superclass-only bases and the coaches' guide-info screens, which nothing
 * starts, are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesStartTest {

    /**
     * Application context Robolectric creates for the test; every intent is addressed from it and
     * the audio and photo paths are resolved under its external files directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One line per failing activity, naming the class, the extras it was given and the stage it
     * reached or the exception it threw; it stays empty when everything resumes.
     */
    private final List<String> failures = new ArrayList<>();

    /**
     * Extras come as alternating key and value pairs: open(X, "coach_name", 2, "from_questions",
     * true) puts an int 2 and a boolean true. An odd count makes the last key index past the end
     * of the array.
     */
    private void open(Class<? extends Activity> cls, Object... extras) {
        Intent intent = new Intent(app, cls);
        for (int i = 0; i < extras.length; i += 2) {
            String key = (String) extras[i];
            Object value = extras[i + 1];
            // Unboxing picks the primitive putExtra overloads, so receivers can read int, long and
            // boolean extras. Any ArrayList goes in as a parcelable list, and every other value
            // goes in as Serializable, such as the File directory and the resource enum.
            if (value instanceof Integer) intent.putExtra(key, (int) (Integer) value);
            else if (value instanceof Long) intent.putExtra(key, (long) (Long) value);
            else if (value instanceof Boolean) intent.putExtra(key, (boolean) (Boolean) value);
            else if (value instanceof String) intent.putExtra(key, (String) value);
            else if (value instanceof ArrayList) intent.putParcelableArrayListExtra(key, (ArrayList<Parcelable>) value);
            else intent.putExtra(key, (Serializable) value);
        }
        // Throwable rather than Exception is caught, so errors raised while the activity is
        // created are recorded too and the remaining screens still run.
        try {
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // setup() drives create, start, resume and visible; an activity that finishes or fails
            // during these steps can end in another stage, which is recorded by name.
            Stage stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity);
            if (stage != Stage.RESUMED) failures.add(cls.getName() + " " + intent.getExtras() + ": " + stage);
        } catch (Throwable e) {
            // The stack trace goes to the console because the failure line keeps only the
            // exception's toString.
            e.printStackTrace();
            failures.add(cls.getName() + " " + intent.getExtras() + ": " + e);
        }
    }

    /**
     * Permissions and storage are set before any screen opens, so checks made during onCreate
     * already see them.
     */
    @Test
    public void everyStartedActivityIsCreatedFromItsEntryPoint() throws Exception {
        // The host: the device's calendar provider, mounted storage and granted permissions.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        // Storage is reported as mounted for any screen that checks the external storage state
        // before it touches files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted up front so permission checks pass during setup and no request screen interrupts
        // the activity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A memo where the recorder leaves it, and a photo as the picture screen returns it.
        File audioDir = new File(app.getExternalFilesDir(null), "Android/data/" + app.getPackageName() + "/audio");
        // Creates the audio folder under the app's external files directory, so the empty memo
        // file can be created inside it.
        audioDir.mkdirs();
        // An empty file exists at this path, so screens that look for the memo on disk find it.
        File memoFile = new File(audioDir, "1700000000000.wav");
        memoFile.createNewFile();
        String memo = memoFile.getAbsolutePath();
        // ShadowMediaPlayer plays only sources registered here; MediaInfo(3000, 0) gives the memo
        // a 3000 ms length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(memo), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // One photo entry for the fullscreen picture screen, which receives it with current_index
        // 0, the only valid index in a one-item list.
        SetterMyJournalPictures photo = new SetterMyJournalPictures();
        photo.setPicture(new File(app.getExternalFilesDir(null), "photo.jpg").getAbsolutePath());
        ArrayList<SetterMyJournalPictures> photos = new ArrayList<>();
        photos.add(photo);

        // Screens that have no coach are opened once, outside the coach loop.
        open(SplashscreenActivity.class);
        open(PrivacyActivity.class);
        open(HomeActivity.class);
        open(AboutActivity.class);
        open(AboutMyCancerCoachApp.class);
        open(AboutNorlaNex.class);
        open(PrivacyPolicy.class);
        open(TermOfUseActivity.class);
        open(ContactUsActivity.class);
        open(OpenSourceLicensesActivity.class);
        // The licence screen receives its title and the asset page it loads through these two
        // keys.
        open(LicensesWebViewActivity.class, LicensesWebViewActivity.LICENSE_TITLE, "Gson License",
                LicensesWebViewActivity.LICENSE_HTML_PATH, "file:///android_asset/opensourcelicenses/gson_license_page.html");

        // The three arrays run in parallel by i, and the coach number is i + 1: 1 is Breast, 2 is
        // Colon, 3 is Prostate.
        String[] types = {"Breast", "Colon", "Prostate"};
        String[] guides = {Link.mBreastGuide, Link.mColonGuide, Link.mProstateGuide};
        // Every row lists eleven screens in the same order, so index 4 is always the journal entry
        // and index 10 is always the new-resource screen, the two that need extras.
        Class<?>[][] coaches = {
                {BreastCancerHomeActivity.class, BreastCancerTreatmentGuideActivity.class, BreastCancerMyTreatmentGuideQuestion.class,
                        BreastCancerMyJournal.class, BreastCancerMyJournalEntry.class, BreastCancerQuestionForMyDoctor.class,
                        BreastCancerNewQuestion.class, BreastCancerSuggestedQuestion.class, BreastCancerGlossary.class,
                        BreastCancerMyResources.class, BreastNewResourceActivity.class},
                {ColonCancerHomeActivity.class, ColonCancerMyTreatmentGuideActivity.class, ColonCancerMyTreatmentQuestion.class,
                        ColonCancerMyJournalActivity.class, ColonCancerMyJournalEntryActivity.class, ColonCancerQuestionForMyDoctorActivity.class,
                        ColonCancerNewQuestionActivity.class, ColonCancerSuggestedQuestionActivity.class, ColonCancerGlossaryActivity.class,
                        ColonCancerMyResourcesActivity.class, ColonNewResourceActivity.class},
                {ProstateCancerHomeActivity.class, ProstateCancerMyTreatmentGuideActivity.class, ProstateCancerMyTreatmentGuideQuestion.class,
                        ProstateCancerMyJournalActivity.class, ProstateCancerMyJournalEntryActivity.class, ProstateCancerQuestionForMyDoctorActivity.class,
                        ProstateCancerNewQuestionActivity.class, ProstateCancerSuggestedQuestionActivity.class, ProstateCancerGlossaryActivity.class,
                        ProstateCancerMyResourcesActivity.class, ProstateNewResourceActivity.class}};
        for (int i = 0; i < 3; i++) {
            // Boxed Integer so open stores it as an int extra.
            Integer coach = i + 1;
            Class<? extends Activity>[] c = (Class<? extends Activity>[]) coaches[i];
            // The coach type is written before the coach's screens open, as the Home coach button
            // does, so the screens opened without a coach extra run with this round's preference.
            Pref.getInstance(app).setMySharedStringPreference("coach_type", types[i]);
            // Indices 0 to 9 except 4 are opened with no extras; 4 and 10 are opened below with
            // the extras their callers send.
            for (int k = 0; k < 10; k++) if (k != 4) open(c[k]); // started without extras
            // The guide URL is the coach's guide link with "1" appended, and the report-name key
            // is passed as its literal string.
            open(MyTreatmentGuideConclusionBaseActivity.class, "coach_name", coach, "my_guide_url", guides[i] + "1",
                    "com.norlanex.mycancercoach.constant.ReportName", "Stage 0");
            // Set after the conclusion screen, so on the first round the conclusion runs with the
            // flag unset and the information screen runs with it true.
            Pref.getInstance(app).setMySharedBooleanPreference("guide_or_study", true);
            open(MyTreatmentGuideInformationBaseActivity.class, "coach_name", coach, "my_guide_url", guides[i] + "1",
                    "com.norlanex.mycancercoach.constant.ReportName", "Stage 0");
            open(MyTreatmentGuideVideoActivity.class, "coach_name", coach);
            open(c[4], "from_my_journal", 0);
            open(CalenderActivity.class);
            open(MultiplePicturesBaseActivity.class, "coach_name", coach, "multiple_picture_array", new ArrayList<>());
            open(PictureActivity.class);
            open(FullscreenPictureBaseActivity.class, "coach_name", coach, "multiple_picture_array", photos, "current_index", 0);
            // Opened twice, without and with from_questions, so both values of the flag are
            // covered.
            open(RecordingAudioBaseActivity.class, "coach_name", coach);
            open(RecordingAudioBaseActivity.class, "coach_name", coach, "from_questions", true);
            // The directory travels as a Serializable File, and the file name is the memo
            // registered with the media player above.
            open(AudioPlayingActivity.class, "arg_filename", memo, "directory", audioDir, "new_memo", true,
                    "coach_name", coach, "from_questions", false);
            open(MultipleAudioBaseActivity.class, "coach_name", coach, "journal_id", 1, "from_questions", false);
            open(AudioPlaybackActivity.class, "arg_filename", memo, "directory", audioDir);
            open(MyAppointmentBaseActivity.class, "coach_name", coach);
            // The current time goes in as a long extra through the Long branch.
            open(MyAppointmentDayView.class, "coach_name", coach, "calender_date", System.currentTimeMillis());
            open(c[10], "resource_type", MyResourcesBaseActivity.Selected.WEBSITES);
            open(MyResourcesWebsiteActivity.class, "coach_name", coach, "my_resources_web", "https://www.cancer.gov/");
            open(MyResourcesYoutubeActivity.class, "coach_name", coach, "my_resources_youtube",
                    "https://www.youtube.com/watch?v=bcPathRep01");
        }
        // Comparing with "" instead of asserting the list is empty puts every failure line into
        // the assertion message.
        assertEquals("", String.join("\n", failures));
    }
}
