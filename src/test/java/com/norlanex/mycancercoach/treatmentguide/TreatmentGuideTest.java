/*
 * Checks each coach's guide home, intro video and saved-guide screen, covering the view, e-mail
 * and print actions and how links in the guide are handled. Most tests loop c from 0 to 2, which
 * indexes HOMES, KEYS, SUBJECTS and TEXTS in parallel and is added to URL and the report name so
 * that each coach's guide is distinct. saveGuide writes Pref, home builds the home activity, and
 * viewGuide clicks the view button and returns the started intent, which then builds the
 * information activity. WebView callbacks are driven by hand through ShadowWebView, and the
 * PrintedWebView shadow registered by @Config records print requests in static fields.
 */
package com.norlanex.mycancercoach.treatmentguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.print.PrintDocumentAdapter;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.base.MyTreatmentGuideInformationBaseActivity;
import com.norlanex.mycancercoach.base.MyTreatmentGuideVideoActivity;
import com.norlanex.mycancercoach.breastcancer.BreastCancerTreatmentGuideActivity;
import com.norlanex.mycancercoach.coloncancer.ColonCancerMyTreatmentGuideActivity;
import com.norlanex.mycancercoach.pref.Pref;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerMyTreatmentGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** Guide home, intro video and my guide (view, e-mail, print) for the three coaches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TreatmentGuideTest.PrintedWebView.class)
public class TreatmentGuideTest {

    /**
     * Coach order is breast, colon, prostate; the index plus one is the coach_name extra checked
     * below.
     */
    private static final Class<?>[] HOMES = {BreastCancerTreatmentGuideActivity.class,
            ColonCancerMyTreatmentGuideActivity.class, ProstateCancerMyTreatmentGuideActivity.class};
    private static final String[] KEYS = {"breats_cancer", "colon_cancer", "prostate_cancer"};
    /**
     * Each prefix is followed by " My Personal Treatment Guide" in the mail subject.
     */
    private static final String[] SUBJECTS = {"MyBreastCancerCoach:", "MyColonCancerCoach:", "MyProstateCancerCoach:"};
    /**
     * The columns per coach are the title, director name and director position strings, the coach
     * button drawable and the raw intro clip; the tests read them as indexes 0 to 4.
     */
    private static final int[][] TEXTS = {
            {R.string.breast_cancer_my_treatment_guide_title, R.string.breast_cancer_directorname,
                    R.string.breast_cancer_director_position, R.drawable.button_coach_breast_cancer,
                    R.raw.breast_cancer_coach_intro},
            {R.string.colon_cancer_my_treatment_guide_title, R.string.colon_cancer_directorname,
                    R.string.colon_cancer_director_position, R.drawable.button_coach_colon_cancer,
                    R.raw.colon_cancer_coach_intro},
            {R.string.prostate_cancer_my_treatment_guide_title, R.string.prostate_cancer_directorname,
                    R.string.prostate_cancer_director_position, R.drawable.button_coach_prostate_cancer,
                    R.raw.prostate_cancer_coach_intro}};
    /**
     * saveGuide appends the coach index, so the colon guide is this URL followed by 1.
     */
    private static final String URL = "http://www.guide.example/treatmentguide.aspx?g=";

    @Test
    public void guideHomeShowsCoachAndOpensSavedGuide() {
        for (int c = 0; c < 3; c++) {
            ActivityController<? extends Activity> controller = home(c);
            Activity home = controller.get();
            assertEquals(home.getString(TEXTS[c][0]), text(home, R.id.textView_mybreastcancer));
            assertEquals(home.getString(TEXTS[c][1]), text(home, R.id.textView_breast_cancer_directorname));
            assertEquals(home.getString(TEXTS[c][2]), text(home, R.id.textView_breast_cancer_position));
            ImageView coach = home.findViewById(R.id.imageView_button_coach_breast_cancer);
            assertEquals(TEXTS[c][3], shadowOf(coach.getDrawable()).getCreatedFromResId());
            // The bottom bar stays gone while no guide is stored for this coach.
            assertEquals(View.GONE, home.findViewById(R.id.relBottomViewMyGuide).getVisibility());

            saveGuide(c);
            // The guide is written after the home was set up; the bar is expected to be visible
            // only once the home has paused and resumed.
            controller.pause().resume();
            assertEquals(View.VISIBLE, home.findViewById(R.id.relBottomViewMyGuide).getVisibility());
            Intent intent = viewGuide(home);
            assertEquals(MyTreatmentGuideInformationBaseActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(URL + c, intent.getStringExtra("my_guide_url"));
            assertEquals("Report " + c, intent.getStringExtra("com.norlanex.mycancercoach.constant.ReportName"));
            // coach_name is counted from one, so c = 0 gives 1.
            assertEquals(c + 1, intent.getIntExtra("coach_name", 0));
        }
    }

    @Test
    public void introVideoPlaysCoachClipAndCloses() {
        for (int c = 0; c < 3; c++) {
            Activity home = home(c).get();
            home.findViewById(R.id.imageView_button_coach_breast_cancer).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(MyTreatmentGuideVideoActivity.class.getName(), intent.getComponent().getClassName());

            Activity video = Robolectric.buildActivity(MyTreatmentGuideVideoActivity.class, intent).setup().get();
            VideoView view = video.findViewById(R.id.vdoCaccerCoach);
            assertEquals("android.resource://" + video.getPackageName() + "/" + TEXTS[c][4],
                    shadowOf(view).getVideoURIString());
            assertTrue(view.isPlaying());
            video.findViewById(R.id.txtClose).performClick();
            assertTrue(video.isFinishing());

            // A second instance checks that reaching the end of the clip finishes the screen
            // without Close.
            video = Robolectric.buildActivity(MyTreatmentGuideVideoActivity.class, intent).setup().get();
            view = video.findViewById(R.id.vdoCaccerCoach);
            // The completion callback gets null as its player, and the screen still finishes.
            shadowOf(view).getOnCompletionListener().onCompletion(null);
            assertTrue(video.isFinishing());
        }
    }

    @Test
    public void myGuideLoadsAndMailsThePage() throws Exception {
        for (int c = 0; c < 3; c++) {
            // Here the guide is saved before the home exists, so no pause and resume is needed for
            // the view button to send it.
            saveGuide(c);
            Activity home = home(c).get();
            Activity guide = Robolectric.buildActivity(MyTreatmentGuideInformationBaseActivity.class,
                    viewGuide(home)).setup().get();
            WebView web = guide.findViewById(R.id.webMyTreatmentGuide);
            View wheel = guide.findViewById(R.id.progressWheel1);
            assertEquals(URL + c, shadowOf(web).getLastLoadedUrl());

            WebViewClient client = shadowOf(web).getWebViewClient();
            // A started page shows the progress wheel and hides the WebView; a finished page swaps
            // them back.
            client.onPageStarted(web, URL + c, null);
            assertEquals(View.VISIBLE, wheel.getVisibility());
            assertEquals(View.GONE, web.getVisibility());
            client.onPageFinished(web, URL + c);
            assertEquals(View.GONE, wheel.getVisibility());
            assertEquals(View.VISIBLE, web.getVisibility());
            // Finishing a page loads a javascript: URL that hands the page's HTML to the HTMLOUT
            // interface.
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
            // The page's script hands its HTML to the HTMLOUT interface, as a device's WebView does.
            Object page = shadowOf(web).getJavascriptInterface("HTMLOUT");
            // The interface is reached by reflection with setAccessible, because its class is not
            // visible to this test.
            Method processHTML = page.getClass().getMethod("processHTML", String.class);
            processHTML.setAccessible(true);
            processHTML.invoke(page, "<head><title>Guide " + c + "</title></head><body><img src=a.png></body>");

            // The mail waits for the image-free page and carries its HTML.
            guide.findViewById(R.id.img_breast_cancer_treatment_guide_info_email).performClick();
            // E-mail reloads the guide with &img=0 and starts nothing until that page's HTML
            // arrives, as the null on the next line shows.
            assertEquals(URL + c + "&img=0", shadowOf(web).getLastLoadedUrl());
            assertEquals(null, shadowOf(guide).getNextStartedActivity());
            String html = "<head><title>Guide " + c + "</title></head><body>Your treatment guide</body>";
            // The second HTML delivery, without the image, is the one that produces the mail
            // chooser.
            processHTML.invoke(page, html);
            Intent chooser = shadowOf(guide).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals(html, mail.getStringExtra(Intent.EXTRA_HTML_TEXT));
            assertEquals(SUBJECTS[c] + " My Personal Treatment Guide", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            // After the mail the WebView is back on the guide URL without &img=0.
            assertEquals(URL + c, shadowOf(web).getLastLoadedUrl());

            guide.findViewById(R.id.img_breast_cancer_treatment_guide_Info_print).performClick();
            // assertSame compares identity, so the print adapter must have been created by this
            // activity's own WebView.
            assertSame(web, PrintedWebView.printed);
            assertEquals("CancerCoach", PrintedWebView.job);
        }
    }

    @Test
    public void aLinkInTheGuideLoadsOnceAndAPdfOpensInItsViewer() {
        saveGuide(0);
        Activity guide = Robolectric.buildActivity(MyTreatmentGuideInformationBaseActivity.class,
                viewGuide(home(0).get())).setup().get();
        WebView web = guide.findViewById(R.id.webMyTreatmentGuide);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A normal link returns true and is loaded into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.guide.example/study.aspx"));
        assertEquals("http://www.guide.example/study.aspx", shadowOf(web).getLastLoadedUrl());
        // A PDF link also returns true but starts a viewer intent instead, so the last loaded URL
        // stays on the study page.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.guide.example/guide.pdf"));
        Intent pdf = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertEquals("http://www.guide.example/study.aspx", shadowOf(web).getLastLoadedUrl());
    }

    /** Robolectric's WebView has no print adapter; this one records which page was sent to print. */
    @Implements(WebView.class)
    public static class PrintedWebView extends ShadowWebView {
        /**
         * The static fields are shared across tests and across loop iterations; each print call
         * overwrites them, so each check reads the latest print.
         */
        static WebView printed;
        static String job;
        @RealObject
        private WebView web;

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            // web is the real WebView behind this shadow, which is the object the test compares
            // with the activity's view.
            printed = web;
            job = name;
            return null;
        }
    }

    /**
     * The unchecked cast is needed because HOMES is typed Class<?>[].
     */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> home(int c) {
        return Robolectric.buildActivity((Class<? extends Activity>) HOMES[c]).setup();
    }

    /** Saves a guide as the conclusion screen does. */
    private static void saveGuide(int c) {
        // saveGuide writes through the application context, and the activities read it back
        // through Pref.
        Pref pref = Pref.getInstance(RuntimeEnvironment.getApplication());
        pref.setMySharedStringPreference(KEYS[c], URL + c);
        pref.setMySharedStringPreference("report_name", "Report " + c);
    }

    private static Intent viewGuide(Activity home) {
        // viewGuide returns null if the click started no activity.
        home.findViewById(R.id.img_button_viewguide).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
