package com.norlanex.mycancercoach.audiorecording;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Base of the VisualizerView's renderers: sizes mFFTPoints for the data, then lets the subclass
 * draw it.
 */
public abstract class Renderer {

    /** Line points for Canvas.drawLines, four floats per line; at least 4 per FFT byte. */
    protected float[] mFFTPoints;

    public abstract void onRender(Canvas canvas, AudioData data, Rect rect);

    public abstract void onRender(Canvas canvas, FFTData data, Rect rect);

    public final void render(Canvas canvas, FFTData data, Rect rect) {
        if (mFFTPoints == null || mFFTPoints.length < data.getBytes().length * 4) {
            mFFTPoints = new float[data.getBytes().length * 4];
        }
        onRender(canvas, data, rect);
    }
}
