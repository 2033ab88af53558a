package com.norlanex.mycancercoach.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that tells its listener, on each measure, whether the soft keyboard covers part
 * of the window.
 */
public class SoftkeyboardDetectRelativeLayout extends RelativeLayout {

    // Less than this much of the window hidden is taken to be bars, not a keyboard
    private static final int MIN_KEYBOARD_HEIGHT_DP = 100;

    public interface Listener {
        void onSoftKeyboardShown(boolean isShowing);
    }

    private Listener listener;

    public SoftkeyboardDetectRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The keyboard shrinks the window's visible frame, so the part of the root view below that
     * frame is the keyboard's height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listener != null) {
            Rect visibleFrame = new Rect();
            getWindowVisibleDisplayFrame(visibleFrame);
            int hiddenHeight = getRootView().getHeight() - visibleFrame.bottom;
            listener.onSoftKeyboardShown(hiddenHeight > MIN_KEYBOARD_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
