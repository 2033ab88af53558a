/*
 * Plays one audio file named by the launching intent, using the shared AudioWife player. onCreate
 * reads the file path from the extras and wires the play and pause views to that singleton.
 * onResume hands it the file and the views, and onPause releases it, so the player is only set up
 * while the screen is in the foreground. The pick-audio button just closes the screen.
 */
package com.norlanex.mycancercoach.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.audiowife.AudioWife;

public class AudioPlaybackActivity extends FragmentActivity {

    /**
     * Extra key under which the caller passes the audio path; onResume parses it with Uri.parse.
     */
    public static String FileNameArg = "arg_filename";
    private Context mContext;
    private String fileName;
    private View mPlayMedia;
    private View mPauseMedia;
    private SeekBar mMediaSeekBar;
    private TextView mRunTime;
    private TextView mTotalTime;
    private TextView mPlaybackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_play);
        mContext = this;
        findViewById(R.id.pickAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closing the screen leads to onPause, which releases the player.
                finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            fileName = intent.getExtras().getString(FileNameArg);
        }
        mPlayMedia = findViewById(R.id.play);
        mPauseMedia = findViewById(R.id.pause);
        mMediaSeekBar = (SeekBar) findViewById(R.id.media_seekbar);
        mRunTime = (TextView) findViewById(R.id.run_time);
        mTotalTime = (TextView) findViewById(R.id.total_time);

        mPlayMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons act on whatever the singleton was last given in onResume, which
                // runs before any click can arrive.
                AudioWife.getInstance().play();
            }
        });
        mPauseMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioWife.getInstance().pause();

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onPause releases the player, so each return to this screen prepares a new one. Its views
        // are found in onCreate, before this chain runs.
        AudioWife.getInstance()
                .init(mContext, Uri.parse(fileName))
                .setPlayView(mPlayMedia)
                .setPauseView(mPauseMedia)
                .setSeekBar(mMediaSeekBar)
                .setRuntimeView(mRunTime)
                .setTotalTimeView(mTotalTime);
    }

    @Override
    protected void onPause() {
        // Released before super.onPause so playback stops as the screen leaves the foreground.
        AudioWife.getInstance().release();
        super.onPause();
    }
}
