/*
 * Touches are steered in dispatchTouchEvent by the state kept in mTouchState: a press on a row
 * starts undecided, a sideways move past the touch slop turns it into a swipe that scrolls that
 * row's SwipeMenuLayout, a vertical move hands it to the list, and a press that closes the open
 * row swallows the rest of the gesture. buildMenu makes a menu only when a closed row starts to
 * swipe and attaches it to that row. MenuAdapter wraps each row of the caller's adapter in a
 * SwipeMenuLayout, which holds the offset, open flag and position the touch code reads.
 */
package com.norlanex.mycancercoach.swipelist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanex.mycancercoach.base.MyResourcesBaseActivity;

/**
 * ListView whose rows, dragged sideways to the left, slide to show the menu the SwipeMenuCreator
 * builds. Tapping a menu item reports it to the OnMenuItemClickListener and closes the row; a
 * plain tap still reaches the OnItemClickListener. Only one row is open at a time: a touch
 * anywhere but on the open menu closes it.
 */
public class SwipeMenuListView extends ListView {

    /**
     * position is the adapter row, index the item's place in the SwipeMenu. The return value is
     * not used; the row closes after the call.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * States of the gesture under way, set on ACTION_DOWN and kept until the next one: UNDECIDED
     * waits for a move past the slop, SWIPE scrolls the touched row, PASS leaves the gesture to
     * ListView, SWALLOW consumes it after closing the open row.
     */
    private static final int TOUCH_UNDECIDED = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_PASS = 2;
    private static final int TOUCH_SWALLOW = 3;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private Interpolator mCloseInterpolator;
    private final int mTouchSlop;
    private int mTouchState = TOUCH_PASS;
    private float mDownX, mDownY;
    /**
     * Scroll offset of the touched row at ACTION_DOWN; the drag distance is subtracted from it.
     */
    private int mStartScroll;
    /**
     * mTouchRow is the row under the gesture's ACTION_DOWN, null off a SwipeMenuLayout; mOpenRow
     * is the row last released open, checked with its mOpen flag because it may have closed since.
     */
    private SwipeMenuLayout mTouchRow, mOpenRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        mCloseInterpolator = interpolator;
    }

    /**
     * Swiping works the same in and out of the screen's editing mode, so the screen is not kept.
     */
    public void setResourceActivity(MyResourcesBaseActivity activity) {
    }

    /**
     * Wraps the adapter so each row carries a menu; the wrapper hands every other call,
     * getItem and data-set observers included, to the given adapter.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows of the old adapter go away, so an open row from it must not be hit-tested or closed
        // later.
        mOpenRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // pointToPosition gives an adapter position, so the first visible one is
                // subtracted to index the on-screen children; a touch off any row gives
                // INVALID_POSITION, a negative index, for which getChildAt returns null.
                View row = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchRow = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
                // A press on the open row's menu area, its rightmost mMenuWidth pixels while
                // scrolled open, goes through so menu items can be tapped; any other press closes
                // the row.
                if (mOpenRow != null && mOpenRow.mOpen
                        && !(mTouchRow == mOpenRow && mDownX >= mOpenRow.getRight() - mOpenRow.mMenuWidth)) {
                    mOpenRow.smoothTo(0, mCloseInterpolator);
                    mTouchState = TOUCH_SWALLOW;
                    // Returning true without calling super keeps this ACTION_DOWN from ListView,
                    // so the press becomes neither a click nor a scroll.
                    return true;
                }
                mTouchState = mTouchRow != null && mMenuCreator != null ? TOUCH_UNDECIDED : TOUCH_PASS;
                // Starting from the current offset lets a drag on an open row continue from
                // mMenuWidth instead of jumping to closed.
                mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_SWALLOW) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                if (mTouchState == TOUCH_UNDECIDED) {
                    // Vertical movement is checked first, so a move past the slop both ways is
                    // left to list scrolling.
                    if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                        mTouchState = TOUCH_PASS;
                    } else if (Math.abs(dx) > mTouchSlop) {
                        mTouchState = TOUCH_SWIPE;
                        // A menu is built only from the closed position, so dragging an open row
                        // keeps its menu.
                        if (mTouchRow.getScrollX() == 0) {
                            buildMenu(mTouchRow);
                        }
                        // ListView already saw the ACTION_DOWN; a synthetic ACTION_CANCEL clears
                        // its pressed row and pending click or long press before the swipe takes
                        // over.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (mTouchState == TOUCH_SWIPE) {
                    // A leftward drag raises the offset, clamped to 0..mMenuWidth: start 0, dx
                    // -120, width 200 gives 120; dx +50 gives 0; from open (200), dx +80 gives
                    // 120.
                    int x = Math.max(0, Math.min(mTouchRow.mMenuWidth, mStartScroll - (int) dx));
                    mTouchRow.scrollToOffset(x);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_SWALLOW) {
                    return true;
                }
                if (mTouchState == TOUCH_SWIPE) {
                    mTouchState = TOUCH_PASS;
                    // Released past half the menu it opens, else it closes: with width 200, offset
                    // 101 opens and 100 closes. Opening uses the animator's default interpolator.
                    if (mTouchRow.getScrollX() > mTouchRow.mMenuWidth / 2) {
                        mTouchRow.smoothTo(mTouchRow.mMenuWidth, null);
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.smoothTo(0, mCloseInterpolator);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Asks the creator for a fresh menu and lays its items side by side past the row's right edge.
     */
    private void buildMenu(final SwipeMenuLayout row) {
        final SwipeMenu menu = new SwipeMenu();
        mMenuCreator.create(menu);
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        int width = 0;
        for (int i = 0; i < menu.mItems.size(); i++) {
            SwipeMenuItem item = menu.mItems.get(i);
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackground(item.mBackground);
            if (item.mIcon != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(item.mIcon);
                itemView.addView(icon);
            }
            if (item.mTitle != null) {
                TextView title = new TextView(getContext());
                title.setText(item.mTitle);
                title.setTextSize(item.mTitleSize);
                title.setTextColor(item.mTitleColor);
                title.setGravity(Gravity.CENTER);
                itemView.addView(title);
            }
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMenuItemClickListener != null) {
                        // mPosition is read when the item is tapped, so it is the position the row
                        // was last bound to.
                        mOnMenuItemClickListener.onMenuItemClick(row.mPosition, menu, index);
                    }
                    row.smoothTo(0, mCloseInterpolator);
                }
            });
            // Each item gets its own width in pixels and the row's full height; their sum becomes
            // the width the row scrolls by.
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.mWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            width += item.mWidth;
        }
        row.setMenu(menu, menuView, width);
    }

    /**
     * Hands everything to the caller's adapter and puts each of its rows in a SwipeMenuLayout.
     */
    private class MenuAdapter implements ListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is a row this adapter returned earlier; its inner content is offered to
            // the wrapped adapter for reuse.
            SwipeMenuLayout row = (SwipeMenuLayout) convertView;
            View content = mAdapter.getView(position, row == null ? null : row.mContent, parent);
            if (row == null) {
                row = new SwipeMenuLayout(getContext());
            }
            // bind also closes the row, so a recycled row that was open comes back closed at its
            // new position.
            row.bind(content, position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types come from the wrapped adapter, so a recycled row's content is of the type
            // the wrapped adapter expects.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
