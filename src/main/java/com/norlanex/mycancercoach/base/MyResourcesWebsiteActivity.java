/*
 * Shows an external resource web page for one cancer coach inside a WebView, with a share button
 * in the action bar. onCreate runs init, which reads the coach id and URL from the launching
 * Intent, sets up the action bar through BaseActivity and loads the page. The coach id then picks
 * the label used by the analytics events sent from onResume. A custom WebViewClient swaps a
 * progress wheel with the WebView while pages load, shows a bundled error page when loading fails,
 * and turns certificate errors into a dialog. The action-bar home button offers to open the same
 * URL in an external browser or share it as text.
 */
package com.norlanex.mycancercoach.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.utils.Utils;
import com.norlanex.mycancercoach.views.ProgressWheel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class MyResourcesWebsiteActivity extends BaseActivity implements BaseActivity.OnActionbarHomeClicked {
	private WebView mWebView;
	private ProgressWheel progressWheel ;
	/**
	 * Coach id from the "coach_name" extra, or 0 when the extra is absent; init sets it and the
	 * switch in onCreate reads it.
	 */
	private int mCancerCoach;
	/**
	 * Label used in the analytics events; stays null when the coach id matches none of the three
	 * cases.
	 */
	private String coachType;
	private FirebaseAnalytics mFirebaseAnalytics;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_resources_website);
		super.onCreate(savedInstanceState);
		// init must run before the switch, because init is what reads mCancerCoach from the
		// Intent.
		init();
		switch (mCancerCoach) {
			case CancerCoach.BREAST_CANCER:
				coachType = "Breast";
				break;
			case CancerCoach.COLON_CANCER:
				coachType = "Colon";
				break;
			case CancerCoach.PROSTATE_CANCER:
				coachType = "Prostate";
				break;

		}
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume sends two events: a custom Current_Screen event and the standard screen_view
		// event, both named from coachType; for example, Colon gives "Colon Website Resource".
		Bundle bundle = new Bundle();
		bundle.putString("Screen", coachType + " Website Resource");
		mFirebaseAnalytics.logEvent("Current_Screen", bundle);
		Bundle bundle1 = new Bundle();
		bundle1.putString(FirebaseAnalytics.Param.SCREEN_NAME, coachType + " Website Resource");
		bundle1.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle1);
	}


	private void init() {
		mWebView = (WebView) findViewById(R.id.webMyResourcsesWebsites);
		progressWheel = (ProgressWheel)findViewById(R.id.progressWheel1);
		mCancerCoach = getIntent().getIntExtra("coach_name", 0);
		currentCoach(mCancerCoach);

		setBaseActionBarHomeEnabled(true);
		setBaseActionBarRibben(Utils.getRibbon(mCancerCoach));
		setBaseActionBarTitle(getString(R.string.title_my_resources));
		// The home slot shows a share icon, and its click reaches onActionBarHomeClicked through
		// the listener registered next.
		setBaseActionBarHomeImage(R.drawable.sharev);
		setActionbarHomeClicked(MyResourcesWebsiteActivity.this);

		hideTheRibben();

		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// While a page loads, the wheel takes the WebView's place; onPageFinished swaps
				// them back.
				progressWheel.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.GONE);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				progressWheel.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Any load error replaces the content with the error page bundled in the app
				// assets.
				mWebView.loadUrl("file:///android_asset/html/error_page.html");
			}

			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				AlertDialog alertDialog;
				alertDialog = new AlertDialog.Builder(MyResourcesWebsiteActivity.this).create();
				String message = "SSL Certificate error.";
				// Maps the primary certificate error to a specific message; any other code keeps
				// the generic text.
				switch (error.getPrimaryError()) {
					case SslError.SSL_UNTRUSTED:
						message = "The certificate authority is not trusted.";
						break;
					case SslError.SSL_EXPIRED:
						message = "The certificate has expired.";
						break;
					case SslError.SSL_IDMISMATCH:
						message = "The certificate Hostname mismatch.";
						break;
					case SslError.SSL_NOTYETVALID:
						message = "The certificate is not yet valid.";
						break;

				}
				message += " The page can't be opened safely.";

				alertDialog.setTitle("SSL Certificate Error");
				alertDialog.setMessage(message);
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A page whose certificate fails is never loaded
						handler.cancel();
					}
				});

				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.cancel();
					}
				});
				alertDialog.show();

			}
		});

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		String url = getIntent().getStringExtra("my_resources_web");
		if(url!=null && !url.startsWith("https://")&&!url.startsWith("http://")){
			url = "http://"+url;
		}
		if(url == null || url.equalsIgnoreCase("https://")){
			mWebView.loadUrl("file:///android_asset/html/error_page.html");
		}else{
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onActionBarHomeClicked() {
		mFirebaseAnalytics.logEvent("Share_Website", null);
		// The first listener is the positive (browser) button and the second is the negative
		// (share) button, matching the order of the labels passed last.
		showDialog(getString(R.string.message_share), new AlertDialog.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				openURLBroswer();
			}
		} , new AlertDialog.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				shareTextUrl();	
			}
		}, getString(R.string.text_browser), getString(R.string.text_share));	
	}	
	


	private void openURLBroswer() {
		String str = getIntent().getStringExtra("my_resources_web");
		// Repeats the scheme handling from init so the browser gets the same address the WebView
		// loaded; a missing extra opens nothing.
		if(str!=null && !str.startsWith("http://")&&!str.startsWith("https://")){
			str = "http://"+str;
		}
		if (str == null)
			return;
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
		startActivity(i);
	}

	private void shareTextUrl() {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		// Shares the extra exactly as received, without the scheme that init and openURLBroswer
		// may add.
		share.putExtra(android.content.Intent.EXTRA_TEXT, getIntent().getStringExtra("my_resources_web"));
	    startActivity(Intent.createChooser(share, "Share link!"));
	}
}
