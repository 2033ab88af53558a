/*
 * Drives the website screen under Robolectric: loading a page, the progress wheel, the error page,
 * certificate warnings and the share dialog. The first test reaches the screen from coach 3's
 * websites tab and calls the WebView client's callbacks directly, as the WebView itself would. The
 * second test opens the screen with hand-built intents to see how the URL extra is turned into the
 * loaded address. Dialogs are answered with performClick followed by idling the main looper, so
 * posted handlers have run before results are read.
 */
package com.norlanex.mycancercoach.resources;

import static com.norlanex.mycancercoach.resources.Screens.click;
import static com.norlanex.mycancercoach.resources.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.base.MyResourcesWebsiteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MyResourcesWebsiteTest {

    @Test
    public void aWebsiteRowLoadsItsPageWithTheWheelShowsTheErrorPageAndSharesTheLink() {
        // Row 1 on coach 3's websites tab is its second bundled site, and its URL must be loaded
        // unchanged.
        Activity list = Screens.list(3);
        click(list, R.id.txtBCResourcesWebsites);
        Activity site = Screens.open(Screens.tapRow(list, 1));
        WebView web = site.findViewById(R.id.webMyResourcsesWebsites);
        assertEquals("https://www.cancer.gov/types/prostate", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // onPageStarted must show the wheel and hide the page, and onPageFinished must swap them
        // back.
        client.onPageStarted(web, "https://www.cancer.gov/types/prostate", null);
        assertTrue(shown(site.findViewById(R.id.progressWheel1)));
        assertFalse(shown(web));
        client.onPageFinished(web, "https://www.cancer.gov/types/prostate");
        assertFalse(shown(site.findViewById(R.id.progressWheel1)));
        assertTrue(shown(web));
        // A load error replaces the page with the bundled asset error_page.html.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://www.cancer.gov/types/prostate");
        assertEquals("file:///android_asset/html/error_page.html", shadowOf(web).getLastLoadedUrl());

        // A page whose certificate has expired: OK on the warning does not load it.
        Answer answer = new Answer();
        // The certificate is valid from the epoch for one millisecond and the error is
        // SSL_EXPIRED. The warning it raises is an androidx dialog, unlike the platform dialog
        // used for sharing.
        SslCertificate certificate = new SslCertificate("www.cancer.gov", "A CA", new Date(0), new Date(1));
        client.onReceivedSslError(web, answer, new SslError(SslError.SSL_EXPIRED, certificate, "https://www.cancer.gov/types/prostate"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancelled", answer.given);

        // Positive on the share dialog opens the link in a viewer. Negative wraps an ACTION_SEND,
        // with the URL as its text, in a chooser.
        Intent view = share(site, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.cancer.gov/types/prostate", view.getDataString());
        Intent chooser = share(site, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.cancer.gov/types/prostate", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aUrlWithoutSchemeIsOpenedOverHttpAndAnEmptyOrMissingOneShowsTheErrorPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyResourcesWebsiteActivity.class)
                .putExtra("coach_name", 2).putExtra("my_resources_web", "www.example.org/care");
        Activity site = Screens.open(intent);
        WebView web = site.findViewById(R.id.webMyResourcsesWebsites);
        assertEquals("http://www.example.org/care", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://www.example.org/care", share(site, DialogInterface.BUTTON_POSITIVE).getDataString());
        site = Screens.open(intent.putExtra("my_resources_web", "https://"));
        web = site.findViewById(R.id.webMyResourcsesWebsites);
        assertEquals("file:///android_asset/html/error_page.html", shadowOf(web).getLastLoadedUrl());
        // With the extra removed, the error page loads and sharing starts no activity, so share
        // returns null.
        intent.removeExtra("my_resources_web");
        site = Screens.open(intent);
        web = site.findViewById(R.id.webMyResourcsesWebsites);
        assertEquals("file:///android_asset/html/error_page.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(null, share(site, DialogInterface.BUTTON_POSITIVE));
    }

    /** The WebView's question on a certificate error, and the answer the screen gives. */
    static class Answer extends SslErrorHandler {
        /**
         * Records which answer the screen gave. Neither override calls the base class, so the test
         * only notes the choice.
         */
        String given;

        @Override
        public void proceed() {
            given = "proceeded";
        }

        @Override
        public void cancel() {
            given = "cancelled";
        }
    }

    /** Taps the share button, answers the dialog with the given button, returns the intent sent. */
    private static Intent share(Activity site, int button) {
        // Clicking llActionBarHome must open a platform AlertDialog with the message_share text.
        // After the chosen button's handler runs, getNextStartedActivity returns the intent that
        // was sent, or null if none was started.
        click(site, R.id.llActionBarHome);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(site.getString(R.string.message_share), shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(site).getNextStartedActivity();
    }
}
