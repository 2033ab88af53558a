package com.norlanex.mycancercoach.audiorecording;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BarGraphRenderer extends Renderer {

    private int mDivisions;
    private Paint mPaint;
    private boolean mTop;

    /**
     * Renders the FFT data as a series of lines, in histogram form
     *
     * @param divisions - controls how many lines to draw
     * @param paint     - Paint to draw lines with
     * @param top       - whether to draw the lines at the top of the canvas, or the bottom
     */
    public BarGraphRenderer(int divisions, Paint paint, boolean top) {
        super();
        mDivisions = divisions;
        mPaint = paint;
        mTop = top;
    }

    @Override
    public void onRender(Canvas canvas, AudioData data, Rect rect) {
        // Do nothing, we only display FFT data
    }

    /**
     * Every mDivisions-th pair of bytes is read as one real and imaginary value and drawn as one
     * bar, with bars 4*mDivisions pixels apart. For example, 1024 bytes with mDivisions 16 give 64
     * bars.
     */
    @Override
    public void onRender(Canvas canvas, FFTData data, Rect rect) {
        for (int i = 0; i < data.getBytes().length / mDivisions; i++) {
            mFFTPoints[i * 4] = i * 4 * mDivisions;
            mFFTPoints[i * 4 + 2] = i * 4 * mDivisions;
            byte rfk = data.getBytes()[mDivisions * i];
            byte ifk = data.getBytes()[mDivisions * i + 1];
            // The squared magnitude in decibels sets the bar length. For example, 3 and 4 give 25,
            // log10 about 1.40, 13 dB and a bar of 16 px.
            float magnitudef = rfk * rfk + ifk * ifk;
            int magnitudei = (int) (Math.log10(magnitudef) * 10);
            if (mTop) {
                mFFTPoints[i * 4 + 1] = 0;
                mFFTPoints[i * 4 + 3] = (magnitudei * 2 - 10);
            } else {
                mFFTPoints[i * 4 + 1] = rect.height();
                mFFTPoints[i * 4 + 3] = rect.height()
                        - (magnitudei * 2 - 10);
            }
        }
        canvas.drawLines(mFFTPoints, mPaint);
    }
}
