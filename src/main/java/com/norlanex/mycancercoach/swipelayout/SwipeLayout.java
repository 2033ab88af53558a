package com.norlanex.mycancercoach.swipelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Row whose last child (the surface) can be dragged left from its right edge to uncover the first
 * child (the bottom view) lying beneath it at the right. Released past half of the bottom view's
 * width it stays open, otherwise it closes. A tap on the surface closes an open row, or else is
 * passed on as an item click of the enclosing list.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * LayDown: the bottom view stays in place and the surface slides off it.
     */
    public enum ShowMode {
        LayDown
    }

    /**
     * Right: the surface is dragged from its right edge.
     */
    public enum DragEdge {
        Right
    }

    private final int mTouchSlop;
    private float mDownX, mDownY, mStartX;
    private boolean mDragging;
    private boolean mMoved;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * LayDown is the only mode, so the mode changes nothing.
     */
    public void setShowMode(ShowMode showMode) {
    }

    /**
     * Right is the only edge, so the edge changes nothing.
     */
    public void setDragEdge(DragEdge dragEdge) {
    }

    /**
     * The bottom view is hidden while the row is closed, so it neither shows through the surface
     * nor takes taps meant for it.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(INVISIBLE);
        }
    }

    /**
     * Lays out as a FrameLayout, then puts the bottom view against the right edge.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View bottomView = getChildAt(0);
            int r = getWidth() - getPaddingRight();
            bottomView.layout(r - bottomView.getMeasuredWidth(), bottomView.getTop(), r, bottomView.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mMoved) {
            if (isOpen()) {
                settle(false);
            } else {
                performItemClick();
            }
        }
        return true;
    }

    /**
     * Follows one gesture: starts a drag once it moves sideways past the touch slop (leftward
     * when closed), moves the surface with it, and settles it on release.
     */
    private void track(MotionEvent ev) {
        if (getChildCount() < 2) {
            return;
        }
        View surface = getChildAt(getChildCount() - 1);
        int width = getChildAt(0).getWidth();
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartX = surface.getTranslationX();
                mDragging = false;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(dx) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
                        && (isOpen() || dx < 0)) {
                    mDragging = true;
                    surface.animate().cancel();
                    getChildAt(0).setVisibility(VISIBLE);
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    surface.setTranslationX(Math.max(-width, Math.min(0, mStartX + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    settle(-surface.getTranslationX() > width / 2f);
                }
                break;
        }
    }

    private boolean isOpen() {
        return getChildCount() > 1 && getChildAt(getChildCount() - 1).getTranslationX() != 0;
    }

    /**
     * Slides the surface open (uncovering the whole bottom view) or closed (hiding it again).
     */
    private void settle(final boolean open) {
        final View bottomView = getChildAt(0);
        getChildAt(getChildCount() - 1).animate()
                .translationX(open ? -bottomView.getWidth() : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!open) {
                            bottomView.setVisibility(INVISIBLE);
                        }
                    }
                });
    }

    /**
     * Hands a tap to the enclosing list as a click on this row.
     */
    private void performItemClick() {
        View row = this;
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        } else {
            performClick();
        }
    }
}
