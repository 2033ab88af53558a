/*
 * Main menu screen. The three coach buttons save the chosen coach type in preferences and open
 * that coach's screen, the information button opens the about screen, and the two share buttons
 * open web share pages. Screen visits and button taps are logged as Firebase Analytics events from
 * onResume and from the click handler. The about dialog wires its contact, phone, email and link
 * views and can open the privacy dialog above itself. A phone call is started only while the
 * CALL_PHONE permission is held, and on newer systems it starts from onRequestPermissionsResult.
 */
package com.norlanex.mycancercoach;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norlanex.mycancercoach.about.AboutActivity;
import com.norlanex.mycancercoach.breastcancer.BreastCancerHomeActivity;
import com.norlanex.mycancercoach.coloncancer.ColonCancerHomeActivity;
import com.norlanex.mycancercoach.pref.Pref;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerHomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class HomeActivity extends Activity implements View.OnClickListener {
	
	private TextView mTextViewVersion;
    /**
     * Only formatVersion assigns these two fields, so any read before that call sees the empty
     * string.
     */
    private String mVersionNumber = "";
    private String mBuildNumber = "";
    /**
     * Set in onCreate before any resume or click can run, and every handler below uses it without
     * a null check.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		setContentView(R.layout.activity_home);
        // init has to run after setContentView, because findViewById finds views only in the
        // inflated layout; run earlier, it gets null and setOnClickListener throws.
        init();
	}

    @Override
    protected void onResume() {
        // This runs on every return to the foreground, including the return from a coach or about
        // screen, so both events are logged once per visit, not once per creation. The custom
        // Current_Screen event and the standard SCREEN_VIEW event carry the same name, and the
        // screen class is left null.
        super.onResume();
        Bundle bundlecurrent = new Bundle();
        bundlecurrent.putString("Screen", "Home");
        mFirebaseAnalytics.logEvent("Current_Screen", bundlecurrent);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Home");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * Starts cls above this activity, which stays in the back stack. overridePendingTransition
     * must follow startActivity directly to set the slide animation for that change.
     */
    private void newActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }

    private void init() {
    	findViewById(R.id.img_button_my_prostate_cancer_coach).setOnClickListener(this);
    	findViewById(R.id.img_button_my_breast_cancer_coach).setOnClickListener(this);
    	findViewById(R.id.img_button_my_colon_cancer_coach).setOnClickListener(this);
    	findViewById(R.id.img_button_information).setOnClickListener(this);
    	findViewById(R.id.img_facebook_button).setOnClickListener(this);
		findViewById(R.id.img_twitter_button).setOnClickListener(this);
    }

	/**
	 * Builds a new dialog on each call and loads a privacy page bundled in the app's assets into
	 * its WebView. When it is opened from the about dialog it appears above it, and its close
	 * button dismisses only this dialog, so the about dialog is still there underneath.
	 */
	private void showPrivacyDialog() {
        Bundle bundlecurrent = new Bundle();
        bundlecurrent.putString("Screen", "Privacy Policy");
        mFirebaseAnalytics.logEvent("Current_Screen", bundlecurrent);
		final Dialog dialog = new Dialog(this, R.style.Info);
        dialog.setContentView(R.layout.dialog_privacy);

        ImageView mBtnClose = (ImageView) dialog.findViewById(R.id.img_button_close);
        WebView webView = (WebView) dialog.findViewById(R.id.webPrivacy);
        webView.loadUrl("file:///android_asset/privacy/genomic_health_privacy.html");
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        dialog.show();
    }
	
	/**
	 * Builds a new about dialog on every call and wires every view before show. Each listener
	 * captures this dialog instance, so nothing carries over from one call to the next.
	 */
	private void showAboutDialog() {
		final Dialog dialog = new Dialog(this, R.style.Info);
        dialog.setContentView(R.layout.dialog_about);
        mTextViewVersion = (TextView) dialog.findViewById(R.id.txtVersionName);

		TextView mTxtContact = (TextView) dialog.findViewById(R.id.txtContactNorlaNex);
        mTxtContact.setPaintFlags(mTxtContact.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTxtContact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(android.content.Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.company.example"));  
				startActivity(i);  
				
			}
		});
        TextView txtAboutPrivacy = (TextView) dialog.findViewById(R.id.txtAboutPrivacy);
        txtAboutPrivacy.setPaintFlags(txtAboutPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtAboutPrivacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPrivacyDialog();
            }
        });

        ImageView mBtnClose = (ImageView) dialog.findViewById(R.id.img_button_close);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // On API 23 and up a tap never calls directly: it always requests CALL_PHONE, and the call
        // starts in onRequestPermissionsResult once the permission is granted. A permission that
        // is already held is reported back at once. Below API 23 permissions are fixed at install,
        // so one check decides, and without the grant the tap does nothing.
        dialog.findViewById(R.id.txtContaInfoTel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CancerCoach.MY_PERMISSIONS_REQUEST_PHONECALL);

                } else {
                    if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+15555550100"));
                        startActivity(callIntent);
                    }

                }
            }
        });
        dialog.findViewById(R.id.txtContaInfoEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The recipient is the tapped label's own text, trimmed, so changing that label's
                // text changes where the mail goes; the chooser lets the user pick the mail app.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", ((TextView) dialog.findViewById(R.id.txtContaInfoEmail)).getText().toString().trim(), null));
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
        dialog.findViewById(R.id.txtContaInfoEmail1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", ((TextView) dialog.findViewById(R.id.txtContaInfoEmail1)).getText().toString().trim(), null));
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
        TextView webone = (TextView) dialog.findViewById(R.id.webone);
        webone.setText("Breastcancer.org");
        // The paint flags are read from the contact label, not from this view, and get the
        // underline bit added; the five links below use the same pattern.
        webone.setPaintFlags(mTxtContact.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        webone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openURL("http://Breastcancer.org/");
            }
        });
        TextView webtwo = (TextView) dialog.findViewById(R.id.webtwo);
        webtwo.setText("Fight Colorectal Cancer");
        webtwo.setPaintFlags(mTxtContact.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        webtwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openURL("http://fightcolorectalcancer.org/");
            }
        });
        TextView webthree = (TextView) dialog.findViewById(R.id.webthree);
        webthree.setText("Men's Health Network");
        webthree.setPaintFlags(mTxtContact.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        webthree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openURL("http://menshealthnetwork.org/");
            }
        });
        TextView link1 = (TextView) dialog.findViewById(R.id.link1);
        link1.setPaintFlags(mTxtContact.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        link1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openURL("http://www.site-one.example/");
            }
        });
        TextView link2 = (TextView) dialog.findViewById(R.id.link2);
        link2.setPaintFlags(mTxtContact.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        link2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openURL("http://www.site-two.example/");
            }
        });
        TextView link3 = (TextView) dialog.findViewById(R.id.link3);
        link3.setPaintFlags(mTxtContact.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        link3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openURL("http://www.site-three.example/");
            }
        });
        TextView txtDes = (TextView) dialog.findViewById(R.id.textViewDescriptionAboutMyCancerCoach);

        // The three spans below use fixed character offsets into this string resource, so any edit
        // or translation of the text moves the links off their words. A text shorter than 134
        // characters makes setSpan throw IndexOutOfBoundsException.
        String txt1 = getString(R.string.about_mycancercoach_text);
        SpannableString ss = new SpannableString(txt1);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openURL("http://www.breastcancer.org/");
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openURL("http://www.menshealthnetwork.org/");
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openURL("http://fightcolorectalcancer.org/");
            }
        };
        // Each range runs from start up to but not including end, so 67 to 83 covers 16
        // characters. INCLUSIVE_EXCLUSIVE means text inserted at a span's start joins the span,
        // and text inserted at its end stays outside it.
        ss.setSpan(clickableSpan1, 67, 83, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan2, 85, 105, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan3, 111, 134, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        txtDes.setText(ss);
        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans, so the
        // links would show but not respond.
        txtDes.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.show();
	}
	public void startAboutActivity(){
		startActivity(new Intent(this, AboutActivity.class));
		overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
		
	}

	@Override
	public void onClick(View v) {
	    // The preference handle is fetched on every click, including the about and share cases
	    // that never use it.
	    Pref pref = Pref.getInstance(this);
		switch (v.getId()) {
		// Each coach button logs its own event, writes its coach name under coach_type, and only
		// then opens the matching screen, so the value is stored before that screen starts.
		case R.id.img_button_my_prostate_cancer_coach:
		    mFirebaseAnalytics.logEvent("Prostate_Coach", null);
            Log.d("Analytic", "Prostate");
			pref.setMySharedStringPreference("coach_type", "Prostate");
			newActivity(ProstateCancerHomeActivity.class);
			break;
		case R.id.img_button_my_breast_cancer_coach:
            mFirebaseAnalytics.logEvent("Breast_Coach", null);
            pref.setMySharedStringPreference("coach_type", "Breast");
			newActivity(BreastCancerHomeActivity.class);
			break;
		case R.id.img_button_my_colon_cancer_coach:
            mFirebaseAnalytics.logEvent("Colon_Coach", null);
            pref.setMySharedStringPreference("coach_type", "Colon");
			newActivity(ColonCancerHomeActivity.class);
			break;

		case R.id.img_button_information:
		    mFirebaseAnalytics.logEvent("About", null);
            startAboutActivity();
			break;
			
		// Both share targets are web pages whose query values are URL-encoded, for example
		// %3A%2F%2F stands for ://, and they open through openURL like any other link.
		case R.id.img_facebook_button:
            mFirebaseAnalytics.logEvent("Facebook_Share", null);
			openURL("https://www.facebook.com/sharer/sharer.php?u=http%3A%2F%2Fwww.app-home.example%2F&src=sdkpreparse");
			break;
		case R.id.img_twitter_button:
            mFirebaseAnalytics.logEvent("Twitter_Share", null);
			openURL("https://twitter.com/intent/tweet?text=Download%20My%20Cancer%20Coach%20App%20today!&url=http%3A%2F%2Fwww.app-home.example");
			break;
		}
	}

    public void formatVersion(String versionNumber) {
        String[] split = versionNumber.split("[.]");
        mVersionNumber = split[0] + "." + split[1] + "." + split[2];
        mBuildNumber = split[3];
    }
	
	/**
	 * Passes the url to whichever app handles ACTION_VIEW for it; if no app can, startActivity
	 * throws ActivityNotFoundException.
	 */
	public void openURL(String url){

		Intent i = new Intent(android.content.Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));  
		startActivity(i); 
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	// Only the phone-call request code is handled; results for any other code are ignored.
	switch (requestCode) {
	            case CancerCoach.MY_PERMISSIONS_REQUEST_PHONECALL: {
	                // If request is cancelled, the result arrays are empty.
	                if (grantResults.length > 0
	                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	                    // The grant is checked again before ACTION_CALL, because starting that
	                    // intent without CALL_PHONE throws SecurityException.
	                    if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
	                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+15555550100"));
	                        startActivity(callIntent);
	                    }
	                }
	                return;
	            }
	        }
	}
}
