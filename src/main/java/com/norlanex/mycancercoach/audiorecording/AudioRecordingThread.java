package com.norlanex.mycancercoach.audiorecording;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Thread that records the microphone into a WAV file (44.1 kHz mono 16-bit PCM) and hands the
 * spectrum of each buffer read to its handler until stopRecording() is called.
 */
public class AudioRecordingThread extends Thread {

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;
    private static final int WAV_HEADER_SIZE = 44;

    /** Samples per spectrum; gives FFT_SIZE / 2 real/imaginary pairs. */
    private static final int FFT_SIZE = 256;

    /** cos and sin of 2*pi*i/FFT_SIZE; the angle of bin k at sample n is index (k*n) % FFT_SIZE. */
    private static final double[] COS = new double[FFT_SIZE];
    private static final double[] SIN = new double[FFT_SIZE];

    static {
        for (int i = 0; i < FFT_SIZE; i++) {
            COS[i] = Math.cos(2 * Math.PI * i / FFT_SIZE);
            SIN[i] = Math.sin(2 * Math.PI * i / FFT_SIZE);
        }
    }

    private final String wavPath;
    private final AudioRecordingHandler handler;
    private volatile boolean recording = true;

    public AudioRecordingThread(String wavPath, AudioRecordingHandler handler) {
        this.wavPath = wavPath;
        this.handler = handler;
    }

    @Override
    public void run() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            handler.onRecordingError();
            return;
        }

        RandomAccessFile wavFile;
        try {
            new File(wavPath).getParentFile().mkdirs();
            wavFile = new RandomAccessFile(wavPath, "rw");
            wavFile.setLength(0);
            // Sizes are not known yet; they are written when the recording ends.
            wavFile.write(wavHeader(0));
        } catch (IOException e) {
            audioRecord.release();
            handler.onRecordSaveError();
            return;
        }

        audioRecord.startRecording();
        boolean recordingFailed = audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING;
        boolean saveFailed = false;
        int dataSize = 0;
        byte[] buffer = new byte[bufferSize];
        while (recording && !recordingFailed) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            if (read < 0) {
                recordingFailed = true;
                break;
            }
            try {
                wavFile.write(buffer, 0, read);
            } catch (IOException e) {
                saveFailed = true;
                break;
            }
            dataSize += read;
            handler.onFftDataCapture(spectrum(buffer, read));
        }
        audioRecord.stop();
        audioRecord.release();

        try {
            wavFile.seek(0);
            wavFile.write(wavHeader(dataSize));
            wavFile.close();
        } catch (IOException e) {
            saveFailed = true;
        }

        if (recordingFailed) {
            handler.onRecordingError();
        } else if (saveFailed) {
            handler.onRecordSaveError();
        } else {
            // Posted to the UI thread: stopRecording() is called there, and the caller finishes
            // its own bookkeeping after that call returns, before this runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onRecordSuccess();
                }
            });
        }
    }

    /** Ends the recording; the thread then finishes the file and reports success. */
    public void stopRecording() {
        recording = false;
    }

    /** The 44-byte RIFF/WAVE header for dataSize bytes of PCM data. */
    private static byte[] wavHeader(int dataSize) {
        int byteRate = SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        ByteBuffer header = ByteBuffer.allocate(WAV_HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[]{'R', 'I', 'F', 'F'});
        header.putInt(36 + dataSize);
        header.put(new byte[]{'W', 'A', 'V', 'E'});
        header.put(new byte[]{'f', 'm', 't', ' '});
        header.putInt(16);
        header.putShort((short) 1);
        header.putShort((short) CHANNELS);
        header.putInt(SAMPLE_RATE);
        header.putInt(byteRate);
        header.putShort((short) (CHANNELS * BITS_PER_SAMPLE / 8));
        header.putShort((short) BITS_PER_SAMPLE);
        header.put(new byte[]{'d', 'a', 't', 'a'});
        header.putInt(dataSize);
        return header.array();
    }

    /**
     * Discrete Fourier transform of the first FFT_SIZE samples of the buffer (16-bit little
     * endian; missing samples count as silence). Bytes [2k] and [2k+1] hold the real and imaginary
     * part of bin k, scaled so that a full-scale sine gives about 128.
     */
    private static byte[] spectrum(byte[] pcm, int length) {
        int samples = Math.min(FFT_SIZE, length / 2);
        float[] x = new float[FFT_SIZE];
        for (int n = 0; n < samples; n++) {
            x[n] = (short) ((pcm[2 * n] & 0xff) | (pcm[2 * n + 1] << 8)) / 32768f;
        }
        byte[] bytes = new byte[FFT_SIZE];
        for (int k = 0; k < FFT_SIZE / 2; k++) {
            double real = 0;
            double imaginary = 0;
            for (int n = 0; n < FFT_SIZE; n++) {
                int angle = k * n % FFT_SIZE;
                real += x[n] * COS[angle];
                imaginary -= x[n] * SIN[angle];
            }
            bytes[2 * k] = toByte(real * 256 / FFT_SIZE);
            bytes[2 * k + 1] = toByte(imaginary * 256 / FFT_SIZE);
        }
        return bytes;
    }

    private static byte toByte(double value) {
        return (byte) Math.max(-128, Math.min(127, Math.round(value)));
    }
}
