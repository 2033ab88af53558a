package com.norlanex.mycancercoach.printer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Print adapter that lays out blocks of text, bold or plain, line by line on as many pages as they
 * need; onLayout breaks the lines and counts the pages, onWrite draws the requested ones into a
 * PDF.
 */
abstract class TextPagesPrintAdapter extends PrintDocumentAdapter {

    private static final int MILS_IN_INCH = 1000;
    private static final int POINTS_IN_INCH = 72;
    private static final int MARGIN = 54; // 3/4 inch on every side, in points
    private static final int TEXT_SIZE = 12;
    private static final int BLOCK_SPACING = 8;

    private Context context;
    private PrintAttributes attributes;
    private TextPaint plainPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint boldPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /** The lines of each page, filled in onLayout; its size is the page count. */
    private List<List<Line>> pages = new ArrayList<List<Line>>();

    TextPagesPrintAdapter(Context context) {
        this.context = context;
        plainPaint.setColor(Color.BLACK);
        plainPaint.setTextSize(TEXT_SIZE);
        boldPaint.set(plainPaint);
        boldPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** The text to print, in order. */
    abstract List<Block> getBlocks();

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // onWrite builds its document from the attributes of the last layout.
        attributes = newAttributes;
        // Mils to points: 8500 x 11000 mils (Letter) gives 612 x 792.
        int pageHeight = newAttributes.getMediaSize().getHeightMils() * POINTS_IN_INCH / MILS_IN_INCH;
        int pageWidth = newAttributes.getMediaSize().getWidthMils() * POINTS_IN_INCH / MILS_IN_INCH;
        pages = layOutPages(pageWidth - 2 * MARGIN, pageHeight - MARGIN);

        if (pages.size() > 0) {
            PrintDocumentInfo.Builder builder = new PrintDocumentInfo
                    .Builder("CancerCoach")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(pages.size());

            PrintDocumentInfo info = builder.build();
            // True marks the content as changed, so the framework asks for a new write.
            callback.onLayoutFinished(info, true);
        } else {
            callback.onLayoutFailed("No page");
        }
    }

    @Override
    public void onWrite(PageRange[] pageRanges,
                        ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        PrintedPdfDocument pdfDocument = new PrintedPdfDocument(context, attributes);
        for (int i = 0; i < pages.size(); i++) {
            if (cancellationSignal.isCanceled()) {
                pdfDocument.close();
                callback.onWriteCancelled();
                return;
            }
            // Only the requested pages are written; PageRange start and end are both inclusive.
            if (QuestionsForDoctorPrintAdapter.pageRangesContainPage(i, pageRanges)) {
                PdfDocument.Page page = pdfDocument.startPage(i);
                drawPage(pages.get(i), page.getCanvas());
                pdfDocument.finishPage(page);
            }
        }

        try {
            pdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
        } catch (IOException e) {
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            pdfDocument.close();
        }
        callback.onWriteFinished(pageRanges);
    }

    /**
     * Breaks every block into lines of at most contentWidth points and fills pages from the top
     * margin down to bottom; a line that does not fit starts the next page.
     */
    private List<List<Line>> layOutPages(int contentWidth, int bottom) {
        List<List<Line>> laidOut = new ArrayList<List<Line>>();
        List<Line> page = null;
        int y = 0;
        for (Block block : getBlocks()) {
            TextPaint paint = block.bold ? boldPaint : plainPaint;
            StaticLayout layout = StaticLayout.Builder
                    .obtain(block.text, 0, block.text.length(), paint, contentWidth)
                    .build();
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineHeight = layout.getLineBottom(i) - layout.getLineTop(i);
                if (page == null || y + lineHeight > bottom) {
                    page = new ArrayList<Line>();
                    laidOut.add(page);
                    y = MARGIN;
                }
                String text = block.text.substring(layout.getLineStart(i), layout.getLineVisibleEnd(i));
                page.add(new Line(text, y + layout.getLineBaseline(i) - layout.getLineTop(i), paint));
                y += lineHeight;
            }
            y += BLOCK_SPACING;
        }
        return laidOut;
    }

    private void drawPage(List<Line> lines, Canvas canvas) {
        for (Line line : lines) {
            canvas.drawText(line.text, MARGIN, line.baseline, line.paint);
        }
    }

    /** A paragraph to print, bold or plain. */
    static class Block {
        final String text;
        final boolean bold;

        Block(String text, boolean bold) {
            this.text = text;
            this.bold = bold;
        }
    }

    /** One laid-out line: its text and its baseline on the page. */
    private static class Line {
        final String text;
        final int baseline;
        final TextPaint paint;

        Line(String text, int baseline, TextPaint paint) {
            this.text = text;
            this.baseline = baseline;
            this.paint = paint;
        }
    }
}
