package com.norlanex.mycancercoach.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.base.LicensesWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * A null intent is passed for screens that need no extras.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The recorded intent is taken right after its click, so each assertion sees the intent this
     * button started and not an earlier one.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The shadow web view records the last URL passed to loadUrl; no page is rendered.
     */
    private static String loaded(Activity activity, int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    private static String asset(String url) throws Exception {
        String path = url.replace("file:///android_asset/", "");
        return new String(RuntimeEnvironment.getApplication().getAssets().open(path).readAllBytes());
    }

    @Test
    public void hubOpensItsScreensAndSendsTheOutsideLinks() {
        Activity about = open(AboutActivity.class, null);
        // Buttons and screens are parallel arrays, so button i must start screens[i].
        int[] buttons = {R.id.myCancerCoachAppButton, R.id.genomicButton, R.id.privacyPolicy,
                R.id.termOfUse, R.id.contactUs, R.id.openSourceLicenses};
        Class<?>[] screens = {AboutMyCancerCoachApp.class, AboutNorlaNex.class, PrivacyPolicy.class,
                TermOfUseActivity.class, ContactUsActivity.class, OpenSourceLicensesActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(), click(about, buttons[i]).getComponent().getClassName());
        }
        // The outside links are compared as whole data strings, including scheme and trailing
        // slash.
        assertEquals("http://Breastcancer.org/", click(about, R.id.breastCancerLink).getDataString());
        assertEquals("http://menshealthnetwork.org/", click(about, R.id.menHealth).getDataString());
        assertEquals("http://fightcolorectalcancer.org/", click(about, R.id.fightColorectal).getDataString());
    }

    /** Each linked range covers the words its link names and sends that link. */
    @Test
    public void aboutTheAppLinksItsSixRangesAndShowsTheVersion() {
        Activity app = open(AboutMyCancerCoachApp.class, null);
        TextView description = app.findViewById(R.id.textViewDescriptionAboutMyCancerCoach);
        Spanned text = (Spanned) description.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Listed in the order getSpans returns the spans; each pair is the covered words and the
        // URL that span sends.
        String[][] expected = {
                {"Breastcancer.org", "http://www.breastcancer.org/"},
                {"Men's Health Network", "http://www.menshealthnetwork.org/"},
                {"Fight Colorectal Cancer", "http://fightcolorectalcancer.org/"},
                {"breast cancer guide", "http://www.first-guide.example/"},
                {"colon cancer handbook", "http://www.second-guide.example/"},
                {"prostate guidebook", "http://www.third-guide.example/"}};
        assertEquals(expected.length, links.length);
        for (int i = 0; i < links.length; i++) {
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Invoking the span starts its URL, which is read back at once so the next span's
            // intent is not mixed up with this one.
            links[i].onClick(description);
            assertEquals(expected[i][1], shadowOf(app).getNextStartedActivity().getDataString());
        }
        assertEquals("Version 3.5.0 (build 3)", text(app, R.id.appVersionNumber));
    }

    @Test
    public void companyPrivacyAndTermsScreensShowTheirContent() throws Exception {
        Activity company = open(AboutNorlaNex.class, null);
        assertEquals("ABOUT NORLANEX", text(company, R.id.txtActionbarTitle));
        assertTrue(text(company, R.id.txtAboutNorlaNex).contains("NorlaNex"));
        // The action bar's back area finishes the screen.
        company.findViewById(R.id.llActionBarBack).performClick();
        assertTrue(company.isFinishing());

        String privacy = loaded(open(PrivacyPolicy.class, null), R.id.webViewPrivacyPolicy);
        assertEquals("file:///android_asset/privacy/genomic_health_privacy.html", privacy);
        String terms = loaded(open(TermOfUseActivity.class, null), R.id.webViewTermOfUse);
        assertEquals("file:///android_asset/terms/genomic_health_terms_of_use.html", terms);
        // Reads the actual asset files, so a renamed or missing page fails even though the loaded
        // URL still matches.
        assertTrue(asset(privacy).contains("Privacy"));
        assertTrue(asset(terms).contains("Terms"));
    }

    @Test
    public void contactUsOpensTheSiteCallsOnceGrantedAndMailsTheShownAddresses() {
        ContactUsActivity contact = open(ContactUsActivity.class, null);
        assertEquals("http://company-site.example", click(contact, R.id.txtContactNorlaNex).getDataString());

        // The tap only asks; the host's permission screen is the one started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", click(contact, R.id.textViewTelNumber).getAction());
        // The request code 4 is what the test passes back into onRequestPermissionsResult below.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(contact).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(4, shadowOf(contact).getLastRequestedPermission().requestCode);
        // A denied result starts nothing; only after the host grants the permission does the
        // granted result place the call.
        contact.onRequestPermissionsResult(4, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(contact).getNextStartedActivity());
        // Granted on the shadow application as well, so a permission check agrees with the granted
        // result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contact.onRequestPermissionsResult(4, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+12025550123", call.getDataString());

        for (int id : new int[]{R.id.txtContaInfoEmailCustomerService, R.id.txtContaInfoEmailWebmaster}) {
            // The clicked intent carries the mail intent in EXTRA_INTENT, as a chooser intent
            // does; the inner intent is the one checked.
            Intent mail = click(contact, id).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            // The data is decoded before comparing, so an encoded address still matches the text
            // shown on screen.
            assertEquals("mailto:" + text(contact, id), Uri.decode(mail.getDataString()));
        }
    }

    /** Taps each row where it is drawn; the row's page opens in the licence screen. */
    @Test
    public void licencesListOpensEachTappedRowsPage() throws Exception {
        Activity licences = open(OpenSourceLicensesActivity.class, null);
        RecyclerView list = licences.findViewById(R.id.recyclerOpenSourceLicenses);
        assertEquals(10, list.getAdapter().getItemCount());
        Intent last = null;
        for (int position = 0; position < 10; position++) {
            // Scrolling and idling lay the row out first; findViewByPosition returns null for a
            // row that is not laid out.
            list.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            View row = list.getLayoutManager().findViewByPosition(position);
            String title = ((TextView) row.findViewById(R.id.txtTitle)).getText().toString();
            // A real touch sequence goes through the list's own event handling, rather than
            // performClick on the row.
            tap(list, row);
            Intent page = shadowOf(licences).getNextStartedActivity();
            assertEquals(title, page.getStringExtra(LicensesWebViewActivity.LICENSE_TITLE));
            String url = page.getStringExtra(LicensesWebViewActivity.LICENSE_HTML_PATH);
            assertTrue(url, asset(url).contains("License"));
            last = page;
        }
        // The last intent is from row 9, so its screen must show that row's title in the action
        // bar and load its page.
        Activity screen = open(LicensesWebViewActivity.class, last);
        assertEquals("YOUTUBE PLAYER LICENSE", text(screen, R.id.txtActionbarTitle));
        assertEquals(last.getStringExtra(LicensesWebViewActivity.LICENSE_HTML_PATH), loaded(screen, R.id.webViewLicense));
    }

    private static void tap(RecyclerView list, View row) {
        // The row's left and top are relative to the list, so the centre computed here is in the
        // list's coordinates, which is where dispatchTouchEvent expects them.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, so the list sees a tap
        // rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
