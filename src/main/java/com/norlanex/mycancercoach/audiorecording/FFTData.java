package com.norlanex.mycancercoach.audiorecording;

/**
 * FFT bytes handed to a Renderer: [2i] and [2i+1] are the real and imaginary part of bin i.
 */
public class FFTData {

    private final byte[] bytes;

    public FFTData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
