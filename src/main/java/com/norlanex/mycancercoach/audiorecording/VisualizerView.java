package com.norlanex.mycancercoach.audiorecording;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * View that draws the latest FFT bytes of a recording through its renderers, over its whole area.
 */
public class VisualizerView extends View {

    private final List<Renderer> renderers = new ArrayList<Renderer>();
    private final Rect rect = new Rect();
    private byte[] fftBytes;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRenderer(Renderer renderer) {
        renderers.add(renderer);
    }

    public void updateVisualizerFFT(byte[] bytes) {
        fftBytes = bytes;
        invalidate();
    }

    /** Drops the renderers and the data; the view draws nothing more. */
    public void release() {
        renderers.clear();
        fftBytes = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fftBytes == null) {
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        FFTData data = new FFTData(fftBytes);
        for (Renderer renderer : renderers) {
            renderer.render(canvas, data, rect);
        }
    }
}
