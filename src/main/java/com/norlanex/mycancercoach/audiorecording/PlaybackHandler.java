/*
 * Callbacks for the point when playback is being prepared and for when media playback completes.
 */
package com.norlanex.mycancercoach.audiorecording;

public interface PlaybackHandler {
    void onMediaCompletion();

    void onPreparePlayback();
}
