package com.norlanex.mycancercoach.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows short messages to the user in a dialog.
 */
public class NotificationUtils {

    public static void showInfoDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
