package com.norlanex.mycancercoach.printer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import com.norlanex.mycancercoach.setters.SetterQuestionForDoctor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Print adapter that builds a PDF page by page; onLayout must run before onWrite, since onWrite
 * uses the document created there and closes it at the end.
 */
public class QuestionsForDoctorPrintAdapter extends PrintDocumentAdapter {

    private static final int MILS_IN_INCH = 1000;
    private Context context;
    private PrintedPdfDocument pdfDocument;

    /**
     * Fixed page count reported in onLayout and looped over in onWrite; both rely on this single
     * value.
     */
    private int totalPages = 2;

    private int pageHeight;

    private int pageWidth;

    private List<SetterQuestionForDoctor> setters;

    public QuestionsForDoctorPrintAdapter(Context context,List<SetterQuestionForDoctor> setters) {
        this.context = context;
        this.setters = setters;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         final LayoutResultCallback callback,
                         Bundle extras) {
        // A fresh document on every layout pass, sized from the newly chosen attributes.
        pdfDocument = new PrintedPdfDocument(context, newAttributes);

        // Mils to points, dividing first in integer math: 11000 mils gives 11 * 72 = 792, but 8500
        // gives 8 * 72 = 576, not 612.
        pageHeight = newAttributes.getMediaSize().getHeightMils()/MILS_IN_INCH * 72;
        pageWidth = newAttributes.getMediaSize().getWidthMils() /MILS_IN_INCH * 72;

        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                callback.onLayoutCancelled();
            }
        });

        if (totalPages > 0) {
            PrintDocumentInfo.Builder builder = new PrintDocumentInfo
                    .Builder("CancerCoach")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(totalPages);

            PrintDocumentInfo info = builder.build();
            // True marks the content as changed, so the framework asks for a new write.
            callback.onLayoutFinished(info, true);
        } else {
            callback.onLayoutFailed("No page");
        }
    }

    @Override
    public void onWrite(final PageRange[] pageRanges,
                        final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback) {
        cancellationSignal.setOnCancelListener(
                new CancellationSignal.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // The loop below releases the document, on the thread that writes it.
                        callback.onWriteCancelled();
                    }
                });

        // Iterate over each page of the document,
        // check if it's in the output range.
        for (int i = 0; i < totalPages; i++) {
            // A cancelled write leaves nothing open.
            if (cancellationSignal.isCanceled()) {
                pdfDocument.close();
                pdfDocument = null;
                return;
            }
            // Check to see if this page is in the output range.
            if (pageRangesContainPage(i, pageRanges)) {
                // Page numbers are zero-based, matching PageRange start and end, which are both
                // inclusive.
                PdfDocument.Page page = pdfDocument.startPage(i);

                drawPage(i,page.getCanvas());

                // Once all the data has been written
                // onto the page
                pdfDocument.finishPage(page);
            }
        }

        // Write PDF document to file
        try {
            pdfDocument.writeTo(new FileOutputStream(
                    destination.getFileDescriptor()));
        } catch (IOException e) {
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            // Runs on success and failure alike; a later onWrite needs a new onLayout first.
            pdfDocument.close();
            pdfDocument = null;
        }
        callback.onWriteFinished(pageRanges);
    }

    /**
     * Check if a range of pages contains a certain page.
     *
     * @param page The page to check for.
     * @param pageRanges The range of pages to check in.
     * @return True if the page was in the range.
     */
    static boolean pageRangesContainPage(int page, PageRange[] pageRanges) {
        // Go through each range
        for (PageRange pageRange : pageRanges) {
            // Check to see if page is in this range
            if ((page >= pageRange.getStart())
                    && (page <= pageRange.getEnd())) {
                return true;
            }
        }
        return false;
    }

    private void drawPage(int pageNum, Canvas canvas) {

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);

        // Canvas units are points, 72 per inch: 3 * 72 / 4 = 54.
        int leftMargin = 3 * 72 / 4; // 3/4 inch from the left
        int topMargin = 72; // 1 inch from the top

        String text = "Test Print Document Page " + pageNum;

        canvas.drawText(text, leftMargin, topMargin, paint);

        paint.setTextSize(14);
        text = "This is some test content to verify that custom "
                + "document printing works";
        canvas.drawText(text, leftMargin, topMargin+35, paint);
    }
}
