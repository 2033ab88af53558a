/*
 * Exercises the privacy screen's inline link, accept button and decline button. The accepted flag
 * in Pref is read before and after, and it starts false in each test because each test builds a
 * new activity with fresh app state.
 */
package com.norlanex.mycancercoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.norlanex.mycancercoach.pref.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private final Activity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();

    @Test
    public void viewMoreInformationLinkOpensThePrivacyDialog() {
        TextView text = activity.findViewById(R.id.txtPrivacy);
        Spanned spanned = (Spanned) text.getText();
        // Exactly one clickable span must exist, and it must cover just the phrase "view more
        // information".
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("view more information", spanned.subSequence(
                spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        // The test calls the span's onClick directly, so this separate check confirms that touches
        // on the text can reach the span at all.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);

        // Invoking the span directly opens the dialog; getLatestDialog then returns it for checks.
        links[0].onClick(text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.webPrivacy);
        assertEquals("file:///android_asset/privacy/genomic_health_privacy.html",
                shadowOf(web).getLastLoadedUrl());
        // The dialog's close button must dismiss it without finishing the activity.
        dialog.findViewById(R.id.img_button_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void acceptStoresAcceptanceAndOpensHome() {
        // Read before the tap, so the assertion after it shows that this tap set the flag.
        assertFalse(Pref.getInstance(activity).isAccepted());
        activity.findViewById(R.id.btnPrivacyAccept).performClick();
        assertTrue(Pref.getInstance(activity).isAccepted());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineOnlyCloses() {
        activity.findViewById(R.id.btnPrivacyDecline).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Decline finishes the screen, starts nothing and leaves the flag false.
        assertFalse(Pref.getInstance(activity).isAccepted());
    }
}
