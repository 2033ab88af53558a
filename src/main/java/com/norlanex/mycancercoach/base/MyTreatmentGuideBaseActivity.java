/*
 * Home screen of the treatment guide for one coach, showing the coach's title and director and
 * buttons to start a new guide, view a saved one or watch the coach video. The coach id lives in
 * mCoachName, set through setCoachName. Switches over the three CancerCoach values use it to pick
 * the ribbon, texts, preference key, question screen and video path. onResume rereads the saved
 * guide from Pref, so the view-guide area appears only once a guide is stored. Clicks on the three
 * image buttons reach onClick, which logs an analytics event and starts the matching activity.
 */
package com.norlanex.mycancercoach.base;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.breastcancer.BreastCancerMyTreatmentGuideQuestion;
import com.norlanex.mycancercoach.coloncancer.ColonCancerMyTreatmentQuestion;
import com.norlanex.mycancercoach.pref.Pref;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerMyTreatmentGuideQuestion;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class MyTreatmentGuideBaseActivity extends BaseActivity {

    /**
     * Buttons whose clicks reach onClick; setMyTreatmentGiudeData also gives the video button its
     * coach-specific image.
     */
    private ImageView mImgViewGuide, mImgStartNew, mImgCancerCoachVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_breast_cancer);
        super.onCreate(savedInstanceState);
        // init runs before mFirebaseAnalytics is assigned; init only sets up views and listeners,
        // and the analytics object is used only on later clicks.
        init();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Coach id read by every coach-specific switch. It starts at 0, so setCoachName must run
     * before init for the texts, ribbon and image to match a coach.
     */
    private int mCoachName = 0;
    private String myTreatmentGuide;
    private FirebaseAnalytics mFirebaseAnalytics;

    public void setCoachName(int name) {
        // Passes the id to BaseActivity.currentCoach before storing it here.
        currentCoach(name);
        mCoachName = name;
    }

    /**
     * Fills the title and director fields for the current coach
     */
    private void setMyTreatmentGiudeData() {
        String title = "", dName = "", dPosition = "";

        // An id that matches no case leaves all three texts empty and the video button image
        // unchanged.
        switch (mCoachName) {

            case CancerCoach.BREAST_CANCER:
                title = getString(R.string.breast_cancer_my_treatment_guide_title);
                dName = getString(R.string.breast_cancer_directorname);
                dPosition = getString(R.string.breast_cancer_director_position);
                mImgCancerCoachVideo.setImageResource(R.drawable.button_coach_breast_cancer);
                break;

            case CancerCoach.COLON_CANCER:
                title = getString(R.string.colon_cancer_my_treatment_guide_title);
                dName = getString(R.string.colon_cancer_directorname);
                dPosition = getString(R.string.colon_cancer_director_position);
                mImgCancerCoachVideo.setImageResource(R.drawable.button_coach_colon_cancer);
                break;

            case CancerCoach.PROSTATE_CANCER:
                title = getString(R.string.prostate_cancer_my_treatment_guide_title);
                dName = getString(R.string.prostate_cancer_directorname);
                dPosition = getString(R.string.prostate_cancer_director_position);
                mImgCancerCoachVideo.setImageResource(R.drawable.button_coach_prostate_cancer);
                break;

            default:
                break;
        }
        ((TextView) findViewById(R.id.textView_mybreastcancer)).setText(title);
        ((TextView) findViewById(R.id.textView_breast_cancer_directorname)).setText(dName);
        ((TextView) findViewById(R.id.textView_breast_cancer_position)).setText(dPosition);
    }

    public void init() {
        mImgViewGuide = ((ImageView) findViewById(R.id.img_button_viewguide));
        mImgStartNew = ((ImageView) findViewById(R.id.img_button_add_new_start));
        mImgCancerCoachVideo = ((ImageView) findViewById(R.id.imageView_button_coach_breast_cancer));

        // The listener is this activity, whose onClick override also calls BaseActivity's onClick.
        mImgCancerCoachVideo.setOnClickListener(this);
        mImgViewGuide.setOnClickListener(this);
        mImgStartNew.setOnClickListener(this);

        setBaseActionBarHomeEnabled(true);
        setBaseActionBarRibben(Utils.getRibbon(mCoachName));
        setBaseActionBarTitle("MY TREATMENT GUIDE");
        // Must come after the findViewById calls, because it sets the image on
        // mImgCancerCoachVideo.
        setMyTreatmentGiudeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading on every resume means a guide saved on another screen shows up when the user
        // comes back here.
        setupMyTreatmentGuide();
    }

    private void setupMyTreatmentGuide() {
        // The stored value is kept in myTreatmentGuide and later passed as the guide URL by
        // startTreatmentGuide.
        myTreatmentGuide = Pref.getInstance(this).getMySharedStringPreference(getPrefKey());

        // An empty stored value hides the bottom view-guide area; any other value shows it.
        if (myTreatmentGuide.equalsIgnoreCase("")) {
            findViewById(R.id.relBottomViewMyGuide).setVisibility(View.GONE);
        } else {
            findViewById(R.id.relBottomViewMyGuide).setVisibility(View.VISIBLE);
        }

    }

    private void startTreatmentGuide() {
        Pref pref = Pref.getInstance(this);
        String reportName = pref.getMySharedStringPreference("report_name");

        // Sets the shared guide_or_study flag to true before the information screen opens.
        pref.setMySharedBooleanPreference("guide_or_study", true);
        Intent intent = new Intent(this, MyTreatmentGuideInformationBaseActivity.class);
        intent.putExtra("coach_name", mCoachName);
        intent.putExtra("my_guide_url", myTreatmentGuide);
        // The report name extra is added only when the stored name is not empty.
        if (!"".equals(reportName)) {
            intent.putExtra("com.norlanex.mycancercoach.constant.ReportName", reportName);
        }
        startNextActivity(intent);
    }

    private void startNextActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);

    }

    private String getPrefKey() {
        // Maps the coach to its preference key; an unmatched id returns the empty key.
        String prefKey = "";

        switch (mCoachName) {
            case CancerCoach.BREAST_CANCER:
                prefKey = "breats_cancer";
                break;

            case CancerCoach.COLON_CANCER:
                prefKey = "colon_cancer";
                break;

            case CancerCoach.PROSTATE_CANCER:
                prefKey = "prostate_cancer";
                break;
        }
        return prefKey;
    }

    private void showViewGuideDialog() {
        // Shows the view-guide layout in a dialog that its close button dismisses.
        final Dialog dialog = new Dialog(this, R.style.Info);
        dialog.setContentView(R.layout.dialog_view_guide);
        ((ImageView) dialog.findViewById(R.id.img_button_close)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showVideoDialog() {
        // Plays the coach video full screen and dismisses the dialog when playback ends.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_cancer_coach_video);
        VideoView mVideoView = (VideoView) dialog.findViewById(R.id.vdoCaccerCoach);

        Uri video = Uri.parse(getVideoPath());
        mVideoView.setVideoURI(video);
        mVideoView.requestFocus();
        mVideoView.start();
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private String getVideoPath() {
        // Builds an android.resource URI to the coach's raw video; an unmatched id returns an
        // empty string.
        String videoPath = "";

        switch (mCoachName) {
            case CancerCoach.BREAST_CANCER:
                videoPath = "android.resource://" + getPackageName() + "/" + R.raw.breastcancer;
                break;

            case CancerCoach.COLON_CANCER:
                videoPath = "android.resource://" + getPackageName() + "/" + R.raw.coloncancer;
                break;

            case CancerCoach.PROSTATE_CANCER:
                videoPath = "android.resource://" + getPackageName() + "/" + R.raw.prostate_cancer_video;
                break;
        }
        return videoPath;
    }

    private Class<?> getQuestionsActivity() {
        // Returns the question screen for the coach, or null for an unmatched id.
        Class<?> questionsActivityClass = null;

        switch (mCoachName) {
            case CancerCoach.BREAST_CANCER:

                questionsActivityClass = BreastCancerMyTreatmentGuideQuestion.class;
                break;

            case CancerCoach.COLON_CANCER:
                questionsActivityClass = ColonCancerMyTreatmentQuestion.class;
                break;

            case CancerCoach.PROSTATE_CANCER:
                questionsActivityClass = ProstateCancerMyTreatmentGuideQuestion.class;
                break;
        }
        return questionsActivityClass;
    }

    @Override
    public void onClick(View v) {
        // Passes the click to BaseActivity first, then handles this screen's own buttons.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.img_button_add_new_start:
                mFirebaseAnalytics.logEvent("New_Guide", null);
                // Starts the coach's question screen to begin a new guide.
                Intent mIntent = new Intent(v.getContext(), getQuestionsActivity());
                startActivity(mIntent);
                overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                break;

            case R.id.img_button_viewguide:
                mFirebaseAnalytics.logEvent("View_Guide", null);
                startTreatmentGuide();
                break;

            case R.id.imageView_button_coach_breast_cancer:
                mFirebaseAnalytics.logEvent("Meet_Video", null);
                // The coach video opens in its own activity, with the coach id passed as the
                // "coach_name" extra.
                Intent i = new Intent(v.getContext(), MyTreatmentGuideVideoActivity.class);
                i.putExtra("coach_name", mCoachName);
                startActivity(i);
                break;
        }
    }

}
