/*
 * Shows a treatment guide or study page in a WebView and lets the user e-mail or print it. init
 * reads the "guide_or_study" preference to choose which extras give the URL and name, stores them
 * and loads the page. Each finished page runs a script that hands the full HTML to
 * MyJavaScriptInterface, which keeps it in webData. An e-mail tap loads an image-free copy of the
 * page and leaves a subject in mMailSubject, so the next HTML handover sends the mail and reloads
 * the normal page.
 */
package com.norlanex.mycancercoach.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.pref.Pref;
import com.norlanex.mycancercoach.printer.Printer;
import com.norlanex.mycancercoach.utils.Utils;
import com.norlanex.mycancercoach.views.ProgressWheel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class MyTreatmentGuideInformationBaseActivity extends BaseActivity
        implements BaseActivity.ActionBarCallbacks {

    private String webData = "";
    private int mCancerCoach = 0;

    private RelativeLayout mRelativeLayout;
    /**
     * Links followed inside the WebView replace this URL, so e-mail and reload use the page the
     * user navigated to.
     */
    private String mShareURL = "";
    private String mReportName = "";
    private WebView mWebView;
    private ProgressWheel progressWheel;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean isNewUrlLoaded = false;
    /**
     * onClick writes this field on the UI thread, and processHTML reads it on the WebView's
     * JavaScript thread, hence volatile; null means no mail is waiting.
     */
    private volatile String mMailSubject = null;

    public void setCancerCoachMenu(int cancerCoachMenu) {
        super.currentCoach(cancerCoachMenu);
        mCancerCoach = cancerCoachMenu;
    }

    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.activity_my_treatmentguide_information);
        super.onCreate(bundle);
        init();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    protected void onResume() {
        super.onResume();
        // The name comes from an intent extra and is null if that extra is absent.
        if (mReportName != null) {
            Bundle bundle = new Bundle();
            bundle.putString("Screen", mReportName);
            mFirebaseAnalytics.logEvent("Current_Screen", bundle);
        }
    }

    private void init() {
        mWebView = (WebView) findViewById(R.id.webMyTreatmentGuide);
        progressWheel = (ProgressWheel) findViewById(R.id.progressWheel1);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.relBottom);
        findViewById(R.id.img_breast_cancer_treatment_guide_info_email).setOnClickListener(this);
        findViewById(R.id.img_breast_cancer_treatment_guide_Info_print).setOnClickListener(this);

        mCancerCoach = getIntent().getIntExtra("coach_name", 0);
        currentCoach(mCancerCoach);
        setActionBarCallbacksListner(this);
        setBaseActionBarHomeEnabled(true);
        setBaseActionBarRibben(Utils.getRibbon(mCancerCoach));
        setBaseActionBarTitle(getString(R.string.title_my_treatment_guide));
        setBaseActionBarHomeImage(R.drawable.button_home);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes the interface to page scripts as window.HTMLOUT, which the script injected in
        // onPageFinished calls.
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        mWebView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // PDF links, and links containing "-/media", open in an external app with the PDF
                // type; a toast appears if none can open it.
                if (url.endsWith(".pdf") || url.contains("-/media")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setDataAndType(uri, "application/pdf");
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        showToast("No application found to open the PDF");
                    }
                } else {
                    mShareURL = url;
                    mWebView.loadUrl(url);
                }
                // The link is handled here, so the WebView does not load it again
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressWheel.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                if (!isNewUrlLoaded) {
                    isNewUrlLoaded = true;
                }
            }

            public void onPageFinished(WebView view, String url) {
                // Passes the document's inner HTML, wrapped in head tags, to processHTML after
                // every page load, including the image-free load started by onClick.
                mWebView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                progressWheel.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }


            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                view.zoomOut();
            }
        });
        Pref pref = Pref.getInstance(this);
        boolean isGuide = pref.getMySharedBooleanPreference("guide_or_study");
        // The guide path stores the URL under the coach key and the name under "report_name"; the
        // study path uses "study" and "study_name".
        if (isGuide) {
            mReportName = getIntent().getStringExtra("com.norlanex.mycancercoach.constant.ReportName");
            mShareURL = getIntent().getStringExtra("my_guide_url");
            pref.setMySharedStringPreference(getPrefKey(), mShareURL);
            pref.setMySharedStringPreference("report_name", mReportName);
        } else {
            mReportName  = getIntent().getStringExtra("com.norlanex.mycancercoach.constant.Study");
            mShareURL = getIntent().getStringExtra("my_study_url");
            pref.setMySharedStringPreference("study", mShareURL);
            pref.setMySharedStringPreference("study_name", mReportName);
        }
        loadWebUrl(mShareURL);
    }

    private String getPrefKey() {
        String prefKey = "";
        switch (mCancerCoach) {
            case CancerCoach.BREAST_CANCER:
                prefKey = "breats_cancer";
                break;
            case CancerCoach.COLON_CANCER:
                prefKey = "colon_cancer";
                break;
            case CancerCoach.PROSTATE_CANCER:
                prefKey = "prostate_cancer";
                break;
            default:
                break;
        }
        return prefKey;
    }

    private void loadWebUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void onClick(View v) {
        String pCode = "";
        // Example: the colon coach gives the subject "MyColonCancerCoach: My Personal Treatment
        // Guide"; an unknown coach leaves a leading space.
        switch (mCancerCoach) {
            case CancerCoach.BREAST_CANCER:
                pCode = "MyBreastCancerCoach:";
                break;
            case CancerCoach.COLON_CANCER:
                pCode = "MyColonCancerCoach:";
                break;
            case CancerCoach.PROSTATE_CANCER:
                pCode = "MyProstateCancerCoach:";
                break;
            default:
                pCode = "";
                break;
        }
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
            case R.id.img_breast_cancer_treatment_guide_info_email:
                mFirebaseAnalytics.logEvent("Email_Guide", null);
                // Example: "guide?id=5" loads "guide?id=5&img=0". mShareURL itself is not changed
                // here, so the page reloaded after mailing still shows its images.
                String url = mShareURL + "&img=0";
                // The mail is sent once the image-free page has loaded and handed over its HTML
                mMailSubject = pCode + " My Personal Treatment Guide";
                mWebView.loadUrl(url);
                break;
            case R.id.img_breast_cancer_treatment_guide_Info_print:
                mFirebaseAnalytics.logEvent("Print_Guide", null);
                // Prints whatever page the WebView currently shows.
                Printer.createWebPrintJob(mWebView);
                break;
        }
    }

    @Override
    public void onActionBarRibbenClicked() {
    }

    class MyJavaScriptInterface {
        @JavascriptInterface
        public void processHTML(String html) {
            // Keeps the page HTML for sending by e-mail
            webData = html;
            // Reads the subject once and clears it before posting, so only the first HTML handover
            // after an e-mail tap sends mail; later loads, such as the reload below, only update
            // webData.
            final String subject = mMailSubject;
            if (subject != null) {
                mMailSubject = null;
                // Moves the mail and WebView calls to the UI thread, because this method runs on
                // the JavaScript thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Utils.sendMailHTML(MyTreatmentGuideInformationBaseActivity.this, webData, subject);
                        mWebView.loadUrl(mShareURL);
                    }
                });
            }
        }
    }

}
