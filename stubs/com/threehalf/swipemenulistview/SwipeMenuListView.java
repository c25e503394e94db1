// Stand-in for the swipemenulistview library's SwipeMenuListView, which Maven Central does not serve: a ListView whose rows open a menu (made by the SwipeMenuCreator) when swiped left.
package com.threehalf.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Positions given to and by the listeners (and to {@link #smoothOpenMenu}) are positions in the
 * caller's adapter, not counting header views. At most one row's menu is open; touching anywhere
 * but that open menu closes it. A menu-item click closes the menu unless the listener returns true.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_X = 1;
    private static final int TOUCH_Y = 2;
    private static final int TOUCH_CLOSE = 3;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnMenuStateChangeListener mOnMenuStateChangeListener;
    private int mOpenPosition = INVALID_POSITION;

    private ListAdapter mAdapter;
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mOpenPosition != INVALID_POSITION && mOpenPosition >= mAdapter.getCount()) {
                closeMenu();
            }
        }

        @Override
        public void onInvalidated() {
            closeMenu();
        }
    };

    private final int mTouchSlop;
    private int mTouchState = TOUCH_NONE;
    private float mDownX;
    private float mDownY;
    private int mStartOffset;
    private SwipeMenuLayout mTouchLayout;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        mOpenPosition = INVALID_POSITION;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataObserver);
        }
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter, this));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    SwipeMenuCreator getMenuCreator() {
        return mMenuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        mOnMenuStateChangeListener = listener;
    }

    int getOpenPosition() {
        return mOpenPosition;
    }

    /**
     * Opens the menu of the row at this adapter position (closing any other).
     */
    public void smoothOpenMenu(int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        // This opens the menu at once rather than animating it open as the library's
        // smoothOpenMenu does, and nothing is shown if the row is not on screen.
        openMenu(position);
    }

    private void openMenu(int position) {
        if (mOpenPosition == position) {
            SwipeMenuLayout layout = findLayout(position);
            if (layout != null) {
                layout.setOpen(true);
            }
            return;
        }
        closeMenu();
        mOpenPosition = position;
        SwipeMenuLayout layout = findLayout(position);
        if (layout != null) {
            layout.setOpen(true);
        }
        if (mOnMenuStateChangeListener != null) {
            mOnMenuStateChangeListener.onMenuOpen(position);
        }
    }

    private void closeMenu() {
        if (mOpenPosition == INVALID_POSITION) {
            return;
        }
        int position = mOpenPosition;
        mOpenPosition = INVALID_POSITION;
        SwipeMenuLayout layout = findLayout(position);
        if (layout != null) {
            layout.setOpen(false);
        }
        if (mOnMenuStateChangeListener != null) {
            mOnMenuStateChangeListener.onMenuClose(position);
        }
    }

    void onMenuItemClick(int position, SwipeMenu menu, int index) {
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
        if (!keepOpen) {
            closeMenu();
        }
    }

    private SwipeMenuLayout findLayout(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).getPosition() == position) {
                return (SwipeMenuLayout) child;
            }
        }
        return null;
    }

    private SwipeMenuLayout layoutAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = TOUCH_NONE;
                mTouchLayout = layoutAt(mDownX, mDownY);
                if (mOpenPosition != INVALID_POSITION) {
                    SwipeMenuLayout open = findLayout(mOpenPosition);
                    boolean onOpenMenu = open != null && open == mTouchLayout
                            && mDownX >= open.getRight() - open.getScrollX();
                    if (!onOpenMenu) {
                        closeMenu();
                        mTouchState = TOUCH_CLOSE;
                        return true;
                    }
                }
                mStartOffset = mTouchLayout != null ? mTouchLayout.getScrollX() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_NONE) {
                    decideDirection(ev);
                }
                if (mTouchState == TOUCH_X) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mTouchState == TOUCH_CLOSE) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchState = TOUCH_NONE;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_NONE && decideDirection(ev) == TOUCH_X) {
                    cancelListTouch(ev);
                }
                if (mTouchState == TOUCH_X) {
                    mTouchLayout.swipeTo(mStartOffset + (int) (mDownX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_X) {
                    mTouchState = TOUCH_NONE;
                    int position = mTouchLayout.getPosition();
                    // On release, the menu settles at once to open or closed around half its
                    // width, without the library's animated settle.
                    if (action == MotionEvent.ACTION_UP && mTouchLayout.getScrollX() > mTouchLayout.getMenuWidth() / 2) {
                        openMenu(position);
                    } else {
                        mTouchLayout.setOpen(false);
                        if (mOpenPosition == position) {
                            closeMenu();
                        }
                    }
                    cancelListTouch(ev);
                    return true;
                }
                mTouchState = TOUCH_NONE;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int decideDirection(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        if (dy > mTouchSlop && dy >= dx) {
            mTouchState = TOUCH_Y;
        } else if (dx > mTouchSlop && mTouchLayout != null && mTouchLayout.hasMenu()) {
            mTouchState = TOUCH_X;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return mTouchState;
    }

    /**
     * Ends the list's own handling of this gesture (press state, click, scrolling).
     */
    private void cancelListTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
