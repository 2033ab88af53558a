/*
 * Plays the bundled intro video for the coach named in the "coach_name" extra, with media
 * controls. It closes when the close button is tapped or when playback ends. The playback position
 * is recorded in onPause and applied again in onResume. It is also kept in the saved instance
 * state, so a recreated activity continues from the same point.
 */
package com.norlanex.mycancercoach.base;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.norlanex.mycancercoach.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class MyTreatmentGuideVideoActivity extends Activity
{

    private int mCoachName;
    private VideoView videoView;
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final String KEY_POSITION = "position";
    /**
     * Milliseconds into the video; it starts at 0, so the first onResume seeks to the beginning.
     */
    private int position;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_cancer_coach_video);
        // Set to -1 when the extra is missing, which getVideoPath maps to an empty path.
        mCoachName = getIntent().getIntExtra("coach_name", -1);

        findViewById(R.id.txtClose).setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                finish();
            }
        });
        videoView = (VideoView)findViewById(R.id.vdoCaccerCoach);
        videoView.setVideoURI(Uri.parse(getVideoPath()));
        videoView.requestFocus();
        videoView.start();
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {

            public void onCompletion(MediaPlayer mp)
            {
                finish();
            }
        });
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    protected void onResume()
    {
        super.onResume();

        Bundle bundle = new Bundle();
        bundle.putString("Screen", "Resource");
        mFirebaseAnalytics.logEvent("Current_Screen", bundle);

        // Continues from the position recorded in onPause or restored from saved state.
        videoView.seekTo(position);
        videoView.start();
    }

    protected void onPause()
    {
        super.onPause();
        position = videoView.getCurrentPosition();
    }

    protected void onSaveInstanceState(Bundle outstate)
    {
        super.onSaveInstanceState(outstate);
        outstate.putInt(KEY_POSITION, position);
        videoView.pause();
    }

    /**
     * Runs before onResume, which then seeks and starts from the restored position.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        position = savedInstanceState.getInt(KEY_POSITION);
        videoView.seekTo(position);
    }

    private String getVideoPath()
    {
        String videoPath = "";
        switch (mCoachName)
        {
        case CancerCoach.BREAST_CANCER:
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.breast_cancer_coach_intro;
            break;

        case CancerCoach.COLON_CANCER:
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.colon_cancer_coach_intro;
            break;

        case CancerCoach.PROSTATE_CANCER:
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.prostate_cancer_coach_intro;
            break;

        default:
            return "";
        }
        return videoPath;
    }
}
