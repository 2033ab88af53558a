package com.norlanex.mycancercoach.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.setters.SetterMultipleAudios;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.norlanex.mycancercoach.constant.CancerCoach;

/**
 * Static helpers shared by the screens: coach ribbons and table names, recording dates, pictures,
 * sizes, the keyboard and e-mail.
 */
public class Utils {

    private static final String FILE_PROVIDER_AUTHORITY = "com.norlanex.mycancercoach.utils.GenericFileProvider";
    // Longest side, in pixels, of a decoded picture
    private static final int PICTURE_MAX_SIZE = 1024;

    /**
     * Coach 1 breast, 2 colon, 3 prostate; any other coach gets 0, which clears the image.
     */
    public static int getRibbon(int coach) {
        switch (coach) {
            case CancerCoach.BREAST_CANCER:
                return R.drawable.topbar_ribbon_breast_cancer;
            case CancerCoach.COLON_CANCER:
                return R.drawable.topbar_ribbon_colon_cancer;
            case CancerCoach.PROSTATE_CANCER:
                return R.drawable.topbar_ribbon_prostate_cancer;
        }
        return 0;
    }

    public static String getTableName(int coach) {
        switch (coach) {
            case CancerCoach.BREAST_CANCER:
                return CancerCoachHelper.TABLE_BREAST_CANCER_MY_JOURNAL;
            case CancerCoach.COLON_CANCER:
                return CancerCoachHelper.TABLE_COLON_CANCER_MY_JOURNAL;
            case CancerCoach.PROSTATE_CANCER:
                return CancerCoachHelper.TABLE_PROSTATE_CANCER_MY_JOURNAL;
        }
        return "";
    }

    public static String getTableNameQuestionForDoctor(int coach) {
        switch (coach) {
            case CancerCoach.BREAST_CANCER:
                return CancerCoachHelper.TABLE_BREAST_CANCER_QUES_FOR_MY_DOC;
            case CancerCoach.COLON_CANCER:
                return CancerCoachHelper.TABLE_COLON_CANCER_QUESTION_FOR_DOCTOR;
            case CancerCoach.PROSTATE_CANCER:
                return CancerCoachHelper.TABLE_PROSTATE_CANCER_QUESTION_FOR_DOCTOR;
        }
        return "";
    }

    /**
     * Recordings are named by the time they were started in milliseconds ("<dir>/<millis>.wav"),
     * so the name gives the date back.
     */
    public static Date getDateFromFilePath(String path) {
        return new Date(Long.parseLong(new FilePathFinder(path, '/', '.').filename()));
    }

    /**
     * The recording's date as "MM/dd/yyyy hh:mm a"; the day comes before the first space.
     */
    public static String audiofilename(String path) {
        return new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(getDateFromFilePath(path));
    }

    /**
     * Decodes an image file scaled down by a power of two until its longest side is at most
     * PICTURE_MAX_SIZE. Returns null when there is no such file.
     */
    public static Bitmap decodeFile(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        while (Math.max(options.outWidth, options.outHeight) / scale > PICTURE_MAX_SIZE) {
            scale *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens a chooser for an e-mail whose HTML body and subject are given, with each recording
     * attached through the app's file provider (ACTION_SEND_MULTIPLE when there are any).
     */
    public static void sendMail(Context context, String body, String subject,
                                ArrayList<SetterMultipleAudios> attachments) {
        Intent intent = new Intent(attachments.isEmpty() ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, body);
        intent.putExtra(Intent.EXTRA_TEXT, HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY));
        if (!attachments.isEmpty()) {
            ArrayList<Uri> uris = new ArrayList<Uri>();
            for (SetterMultipleAudios audio : attachments) {
                uris.add(FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(audio.getAudioFile())));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(Intent.createChooser(intent, "Send email..."));
    }

    public static void sendEmailWithNoAttachment(Context context, String htmlBody, String subject) {
        sendMail(context, htmlBody, subject, new ArrayList<SetterMultipleAudios>());
    }

    public static void sendMailHTML(Context context, String html, String subject) {
        sendMail(context, html, subject, new ArrayList<SetterMultipleAudios>());
    }
}
