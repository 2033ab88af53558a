/*
 * Callbacks that report FFT capture data, recording success and recording or save errors.
 */
package com.norlanex.mycancercoach.audiorecording;

public interface AudioRecordingHandler {
    void onFftDataCapture(byte[] bytes);

    void onRecordSaveError();

    void onRecordingError();

    void onRecordSuccess();
}
