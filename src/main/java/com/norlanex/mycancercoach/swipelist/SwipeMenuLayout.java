package com.norlanex.mycancercoach.swipelist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * Row of a SwipeMenuListView: the adapter's row with the menu laid out just past its right edge.
 * The row scrolls sideways (scrollX 0 = closed, menu width = open) to bring the menu into view.
 */
class SwipeMenuLayout extends ViewGroup {

    View mContent;
    View mMenuView;
    SwipeMenu mMenu;
    int mMenuWidth;
    int mPosition;
    boolean mOpen;
    private ValueAnimator mAnimator;

    SwipeMenuLayout(Context context) {
        super(context);
    }

    /**
     * Puts the adapter's row for this position in, closed.
     */
    void bind(View content, int position) {
        if (content != mContent) {
            if (mContent != null) {
                removeView(mContent);
            }
            mContent = content;
            addView(content);
        }
        mPosition = position;
        scrollToOffset(0);
        mOpen = false;
    }

    void setMenu(SwipeMenu menu, View menuView, int width) {
        if (mMenuView != null) {
            removeView(mMenuView);
        }
        mMenu = menu;
        mMenuView = menuView;
        mMenuWidth = width;
        addView(menuView);
        // Laid out at once, so the menu takes taps before the next layout pass.
        layoutMenu();
    }

    /**
     * Moves the row at once, stopping any slide under way.
     */
    void scrollToOffset(int x) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        scrollTo(x, 0);
    }

    /**
     * Slides to x (0 closes, mMenuWidth opens).
     */
    void smoothTo(int x, Interpolator interpolator) {
        scrollToOffset(getScrollX());
        mOpen = x > 0;
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        if (interpolator != null) {
            mAnimator.setInterpolator(interpolator);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = mContent.getLayoutParams();
        int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
        mContent.measure(widthMeasureSpec, getChildMeasureSpec(heightMeasureSpec, 0, height));
        setMeasuredDimension(mContent.getMeasuredWidth(), mContent.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mContent.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        if (mMenuView != null) {
            layoutMenu();
        }
    }

    private void layoutMenu() {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        mMenuView.layout(w, 0, w + mMenuWidth, h);
    }
}
