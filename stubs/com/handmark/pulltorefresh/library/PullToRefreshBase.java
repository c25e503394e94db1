// Stand-in for the PullToRefresh library's PullToRefreshBase, which Maven Central does not serve: a vertical layout holding a header label and the refreshable view; pulling down from the top starts a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The wrapped view is made by {@link #createRefreshableView} from the same attributes (without the
 * id) and fills the layout. A pull down of more than {@link #PULL_DISTANCE_DIP} while the view is at
 * its top (and the mode allows it) shows the header and calls the OnRefreshListener; the header
 * stays until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * How far (in dip) a pull has to go before letting go starts a refresh.
     */
    static final int PULL_DISTANCE_DIP = 60;

    public enum Mode {
        /** No pull to refresh. */
        DISABLED,
        /** Pulling down at the top refreshes. */
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    T mRefreshableView;
    private TextView mHeaderView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;

    private final int mTouchSlop;
    private final int mPullDistance;
    private float mInitialY;
    private boolean mBeingDragged;

    private final ILoadingLayout mLoadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mHeaderView.setText(label);
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (PULL_DISTANCE_DIP * context.getResources().getDisplayMetrics().density + 0.5f);

        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        int padding = mPullDistance / 4;
        mHeaderView.setPadding(padding, padding, padding, padding);
        mHeaderView.setVisibility(GONE);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRefreshableView = createRefreshableView(context, attrs);
        // the layout keeps the id from the XML; the inner view must not answer to it too
        mRefreshableView.setId(View.NO_ID);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Makes the view this layout wraps.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the wrapped view shows its very top, so that a pull down may start.
     */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Ends a refresh: the header goes away and a new pull may start.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeaderView.setVisibility(GONE);
    }

    private boolean canPull() {
        return mMode == Mode.PULL_FROM_START && !mRefreshing && isEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && event.getY() - mInitialY > mTouchSlop && isReadyForPullStart()) {
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                return isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && event.getY() - mInitialY > mTouchSlop && isReadyForPullStart()) {
                    mBeingDragged = true;
                }
                return mBeingDragged;
            case MotionEvent.ACTION_UP:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (event.getY() - mInitialY >= mPullDistance) {
                        startRefresh();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                return false;
        }
        return false;
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeaderView.setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }
}
