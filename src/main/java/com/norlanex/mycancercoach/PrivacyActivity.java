/*
 * Consent screen shown before the main menu. A phrase in the policy text is made tappable and
 * opens the full privacy page in a dialog. Accept saves the choice through Pref, opens the main
 * menu and closes this screen; Decline only closes it. clickify turns the first match of a phrase
 * into a ClickSpan that forwards taps to a plain callback, and it sets LinkMovementMethod so the
 * taps arrive.
 */
package com.norlanex.mycancercoach;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanex.mycancercoach.pref.Pref;
import com.google.firebase.analytics.FirebaseAnalytics;

public class PrivacyActivity extends Activity implements View.OnClickListener {
    private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_privacy_policy);

        TextView text = (TextView) findViewById(R.id.txtPrivacy);
        // The phrase must appear exactly as written, case included, in the layout's text; if it is
        // missing, clickify returns and no link appears.
        clickify(text, "view more information", new ClickSpan.OnSpanClickListener() {

            @Override
            public void onClick() {
                showPrivacyDialog();
            }
        });
		findViewById(R.id.btnPrivacyAccept).setOnClickListener(this);
        findViewById(R.id.btnPrivacyDecline).setOnClickListener(this);
        // Set at the end of onCreate, but still before onResume runs and before the dialog can
        // open, so both uses below see it set.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

	}

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundlecurrent = new Bundle();
        bundlecurrent.putString("Screen", "Privacy");
        mFirebaseAnalytics.logEvent("Current_Screen", bundlecurrent);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Privacy");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

    }


	private void showPrivacyDialog() {

		final Dialog dialog = new Dialog(this, R.style.Info);
        dialog.setContentView(R.layout.dialog_privacy);
        ImageView mBtnClose = (ImageView) dialog.findViewById(R.id.img_button_close);
        WebView webView = (WebView) dialog.findViewById(R.id.webPrivacy);
        webView.loadUrl("file:///android_asset/privacy/genomic_health_privacy.html");
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirebaseAnalytics.logEvent("Close", null);
                Log.d("Analytic", "Close Privacy");
                dialog.dismiss();
            }
        });
        dialog.show();
	}
	/**
	 * As a static nested class it holds no implicit reference to the activity; with a null
	 * listener a tap does nothing.
	 */
	private static class ClickSpan extends ClickableSpan {

        private OnSpanClickListener mListener;

        public ClickSpan(OnSpanClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (mListener != null) mListener.onClick();
        }

        public interface OnSpanClickListener {
            void onClick();
        }
    }

    /**
     * Only the first match becomes a link. For the text "Tap to view more information." start is 7
     * and end is 7 + 21 = 28. If the text is already Spannable the span is set in place; any other
     * text is copied into a SpannableString and set back on the view, because plain text cannot
     * carry spans.
     */
    public static void clickify(TextView view, final String clickableText, final ClickSpan.OnSpanClickListener listener) {
        CharSequence text = view.getText();
        String string = text.toString();
        ClickSpan span = new ClickSpan(listener);

        int start = string.indexOf(clickableText);
        int end = start + clickableText.length();
        if (start == -1) return;

        if (text instanceof Spannable) {
            ((Spannable) text).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            SpannableString s = SpannableString.valueOf(text);
            s.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(s);
        }

        MovementMethod m = view.getMovementMethod();
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Accept writes the policy flag before starting the main menu, then finishes, so back
            // from the menu does not return here; Decline finishes without writing anything.
            case R.id.btnPrivacyAccept:
                Pref.getInstance(v.getContext())
                        .setPolicy(true);
                startActivity(new Intent(v.getContext(), HomeActivity.class));
                finish();
                break;
            case R.id.btnPrivacyDecline:
                finish();
                break;
        }
    }
}
