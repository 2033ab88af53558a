package com.norlanex.mycancercoach.swipelist;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: background, width in pixels, optional icon, and a title with
 * its size (sp) and colour.
 */
public class SwipeMenuItem {

    Drawable mBackground;
    int mWidth;
    Drawable mIcon;
    String mTitle;
    int mTitleColor;
    int mTitleSize;

    /**
     * The context is not kept; the menu's views are built with the list's own context.
     */
    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * A null icon shows the title alone.
     */
    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    /**
     * Size in sp.
     */
    public void setTitleSize(int size) {
        mTitleSize = size;
    }
}
