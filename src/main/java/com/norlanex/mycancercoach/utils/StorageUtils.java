/*
 * Checks whether shared external storage is mounted and builds fixed recording paths at its root.
 */
package com.norlanex.mycancercoach.utils;

import android.os.Environment;

public class StorageUtils {
    private static final String AUDIO_FILE_NAME = "audiorecordtest.wav";
    private static final String VIDEO_FILE_NAME = "videorecordtest.3gp";

    public static boolean checkExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? true : false;
    }

    /**
     * Each call yields the same path per type, so a new recording overwrites the previous one of
     * that type.
     */
    public static String getFileName(boolean isAudio) {
        return String.format("%s/%s", Environment.getExternalStorageDirectory().getAbsolutePath(),
                (isAudio ? AUDIO_FILE_NAME : VIDEO_FILE_NAME));
    }
}
