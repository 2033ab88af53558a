package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API (not served): a fragment whose player plays
 * nothing but shows the id of the video it was asked to cue.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private String cuedVideoId;
    private TextView videoIdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoIdView = new TextView(inflater.getContext());
        videoIdView.setGravity(Gravity.CENTER);
        videoIdView.setTextColor(android.graphics.Color.WHITE);
        videoIdView.setText(cuedVideoId);
        return videoIdView;
    }

    /**
     * Always succeeds at once; the key is not checked.
     */
    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String videoId) {
                cuedVideoId = videoId;
                if (videoIdView != null) {
                    videoIdView.setText(videoId);
                }
            }
        }, false);
    }
}
