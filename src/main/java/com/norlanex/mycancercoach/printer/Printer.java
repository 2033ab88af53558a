/*
 * Static helpers that start Android print jobs. A bitmap goes through PrintHelper, a WebView
 * through its own print adapter, and question or journal lists through custom PrintDocumentAdapter
 * classes handed to PrintManager. Every public method first checks the API level. Below KitKat it
 * shows a one-button alert and returns without printing. Once a job starts, the system print
 * dialog drives the adapter.
 */
package com.norlanex.mycancercoach.printer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;

import androidx.print.PrintHelper;

import com.norlanex.mycancercoach.base.MyJournalBaseActivity;
import com.norlanex.mycancercoach.base.QuestionForMyDoctorBaseActivity;
import com.norlanex.mycancercoach.setters.SetterQuestionForDoctor;

import java.util.List;

public class Printer {

    /**
     * Prints the bitmap scaled to fit the page while keeping its aspect ratio; a null bitmap
     * prints nothing and gives no feedback.
     */
    public static void printImage(Bitmap bitmap, Context ctx) {

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            showDialog("Currently only support KitKat devices",ctx);
            return;
        }

        PrintHelper printHelper = new PrintHelper(ctx);
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        if (bitmap != null) {
            printHelper.printBitmap("PrintShop", bitmap);
        }

    }

    /**
     * The WebView's own context is used both for the alert and to fetch the print service.
     */
    public static void createWebPrintJob(WebView webView) {

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            showDialog("Currently only support KitKat devices", webView.getContext());
            return;
        }

        //Get a PrintManager instance
        PrintManager printManager = (PrintManager) webView.getContext()
                .getSystemService(Context.PRINT_SERVICE);

        String jobName = "CancerCoach";

        PrintDocumentAdapter printAdapter;

        // Get a print adapter instance
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Only the no-argument adapter exists before Lollipop; from Lollipop on, the overload
            // that takes the job name is used instead.
            printAdapter = webView.createPrintDocumentAdapter();
        } else {
            printAdapter = webView.createPrintDocumentAdapter(jobName);
        }

        // Create a print job with name and adapter instance
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());

    }

    /**
     * Prints a list of question records through QuestionsForDoctorPrintAdapter; null attributes
     * let the print dialog start from its own defaults.
     */
    public static void printQuestionsDocument(Context ctx, List<SetterQuestionForDoctor> setterQuestionForDoctors)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            showDialog("Currently only support KitKat devices",ctx);
            return;
        }

        PrintManager pm = (PrintManager)ctx.getSystemService(Context.PRINT_SERVICE);
        pm.print("CancerCoach",new QuestionsForDoctorPrintAdapter(ctx,setterQuestionForDoctors),null);
    }

    /**
     * Same job name and defaults as the list overload, but the pages come from CustomPrintAdapter
     * built over the screen's question adapter.
     */
    public static void printQuestionsDocument(Context ctx, QuestionForMyDoctorBaseActivity.QuestionForDoctorAdapter adapter)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            showDialog("Currently only support KitKat devices",ctx);
            return;
        }

        PrintManager pm = (PrintManager)ctx.getSystemService(Context.PRINT_SERVICE);
        pm.print("CancerCoach",new CustomPrintAdapter(ctx,adapter),null);
    }

    /**
     * Prints journal entries by wrapping the journal screen's adapter in
     * CustomPrintAdapterForJournal.
     */
    public static void printQuestionsJournal(Context ctx, MyJournalBaseActivity.JournalForMyDoctorAdapter adapter)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            showDialog("Currently only support KitKat devices",ctx);
            return;
        }

        PrintManager pm = (PrintManager)ctx.getSystemService(Context.PRINT_SERVICE);
        pm.print("CancerCoach",new CustomPrintAdapterForJournal(ctx,adapter),null);
    }

    /**
     * Used by every public method for the pre-KitKat case; the single Ok button only dismisses the
     * dialog.
     */
    private static void showDialog(String msg,Context ctx)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setNeutralButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }
}
