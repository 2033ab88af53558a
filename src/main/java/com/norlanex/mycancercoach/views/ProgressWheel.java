package com.norlanex.mycancercoach.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page-loading indicator: an arc that spins for as long as the view is shown.
 */
public class ProgressWheel extends View {

    private static final float ARC_LENGTH = 90;
    private static final float STEP = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float startAngle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.GRAY);
    }

    /**
     * Each frame draws the arc a step further round and asks for the next frame. A hidden view
     * is not drawn, so the wheel stops while it is gone.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, startAngle, ARC_LENGTH, false, paint);
        startAngle = (startAngle + STEP) % 360;
        postInvalidateOnAnimation();
    }
}
