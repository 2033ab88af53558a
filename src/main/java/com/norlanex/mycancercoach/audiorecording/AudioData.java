package com.norlanex.mycancercoach.audiorecording;

/**
 * Waveform data a Renderer may draw; the VisualizerView hands renderers FFT data only, so nothing
 * builds one.
 */
public class AudioData {
}
