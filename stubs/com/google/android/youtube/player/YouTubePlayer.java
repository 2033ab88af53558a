package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (not served): a player that can cue a video by id.
 */
public interface YouTubePlayer {

    void cueVideo(String videoId);

    /**
     * What a player is initialized from.
     */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
