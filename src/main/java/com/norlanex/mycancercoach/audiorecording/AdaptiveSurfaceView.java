/*
 * Sizes a SurfaceView so that it keeps a camera preview's aspect ratio. setPreviewSize orients the
 * preview dimensions to match the screen, stores a height-to-width ratio and requests a new
 * layout. onMeasure then fits the width to its constraint and derives the height, shrinking both
 * if the height would overflow.
 */
package com.norlanex.mycancercoach.audiorecording;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class AdaptiveSurfaceView extends SurfaceView {
    private float ratio;
    private int previewWidth;
    private int previewHeight;

    public AdaptiveSurfaceView(Context context) {
        super(context);
    }

    public AdaptiveSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AdaptiveSurfaceView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void setPreviewSize(final Camera.Size size) {
        // On a portrait screen the smaller side becomes the width. For example, a 1280x720 size
        // gives 720 by 1280 and a ratio of about 1.78 in portrait, or 1280 by 720 and 0.5625 in
        // landscape.
        if (getResources().getDisplayMetrics().widthPixels < getResources().getDisplayMetrics().heightPixels) {
            previewWidth = (size.width < size.height) ? size.width : size.height;
            previewHeight = (size.width >= size.height) ? size.width : size.height;
        } else {
            previewWidth = (size.width > size.height) ? size.width : size.height;
            previewHeight = (size.width <= size.height) ? size.width : size.height;
        }
        ratio = (float) previewHeight / previewWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Until setPreviewSize runs, both dimensions are zero and normal SurfaceView measuring
        // applies, which also avoids dividing by a zero ratio.
        if ((previewWidth <= 0) || (previewHeight <= 0)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = defineWidth(widthSize, widthMode);
            int height = (int) (width * ratio);
            // If the derived height exceeds the limit, the width is scaled down to keep the ratio.
            // For example, width 1080 with ratio 1.78 gives height about 1920; with a 1500 limit,
            // the width becomes 1500 / 1.78, about 843.
            if ((heightMode != View.MeasureSpec.UNSPECIFIED) && (height > heightSize)) {
                width = (int) (heightSize / ratio);
                height = heightSize;
            }
            setMeasuredDimension(width, height);
        }
    }

    /**
     * UNSPECIFIED uses the preview's own width, EXACTLY uses the given width, and any other mode
     * (AT_MOST) takes whichever of the two is smaller.
     */
    private int defineWidth(final int widthSize, final int widthMode) {
        int width;
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            width = previewWidth;
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = Math.min(widthSize, previewWidth);
        }
        return width;
    }

}
