/*
 * Extends a pull-to-refresh list so that a floating section header is drawn over the top rows and
 * responds to taps. The adapter must also implement PinnedHeader, which supplies section header
 * views and maps flat positions to a section and a position inside it. A scroll listener built
 * around this view is installed at construction. updateFloatLayer picks or reuses the header view,
 * then measures and lays it out, and dispatchDraw paints it shifted by mLayerOffset. Touch
 * dispatch turns taps on that header into section clicks, and wrapper listeners translate list
 * click, long-click and selection callbacks into section and item terms.
 */
package com.bralefen.views.listview.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.bralefen.views.listview.RefreshListView;

public class PinnedHeaderRefreshListView extends RefreshListView {

    /**
     * Set only by setAdapter, from the same object as the list adapter, and null until then.
     */
    PinnedHeader mPinnedHeader;

	/**
	 * When false the float layer is neither drawn nor hit-tested, though updateFloatLayer still
	 * keeps it current.
	 */
	boolean mPinned = true;

	View mFloatLayer = null;
	/**
	 * Vertical shift used both when drawing the float layer and when hit-testing it; nothing in
	 * this class writes it, so it stays 0 unless set from elsewhere in the package.
	 */
	float mLayerOffset = 0;
	/**
	 * Together with mCurrentLayerType, remembered from the last updateFloatLayer call to decide
	 * whether the current view can be kept or recycled.
	 */
	private int mCurrentSection = -1;
	private int mCurrentLayerType = 0;

	AbsListView.OnScrollListener mExterOnScrollListener = null;

    public PinnedHeaderRefreshListView(Context context) {
		super(context);
        mPinnedHeader = null;
		initView(context);
	}

	public PinnedHeaderRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
        mPinnedHeader = null;
		initView(context);
	}

	public PinnedHeaderRefreshListView(Context context, AttributeSet attrs,
								 int defStyle) {
		super(context, attrs, defStyle);
        mPinnedHeader = null;
		initView(context);
	}

	private void initView(Context context) {
		// Field initializers have already run at this point, so mPinnedScrollListener is built
		// before it is installed.
		setOnMyScrollListener(mPinnedScrollListener);
	}

    public void setExterOnScorllListener(AbsListView.OnScrollListener listener) {
        mExterOnScrollListener = listener;
    }

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter == null) {
			throw new NullPointerException();
		}

		// Dropping the old float layer makes the next updateFloatLayer build a fresh view from the
		// new adapter instead of recycling one made by the previous adapter.
		mFloatLayer = null;

		// Any adapter that does not implement PinnedHeader makes this cast throw
		// ClassCastException.
		mPinnedHeader = (PinnedHeader) adapter;

		super.setAdapter(adapter);

	}

	boolean mHeaderIsTranslucent = true;

	public void setHeaderIsTranslucent(boolean headerIsTranslucent) {

		// Throws once any adapter has been set, so this must be called before setAdapter.
		if (mPinnedHeader != null) {
			throw new IllegalAccessError("必须在setHeaderIsTranslucent之前设置setAdapter");
		}

		this.mHeaderIsTranslucent = headerIsTranslucent;
	}

	public void setPinned(boolean pinned) {
		this.mPinned = pinned;
	}

	/**
	 * For the same section the current view is kept untouched. For a new section the old view is
	 * offered for reuse only when the layer type is unchanged; otherwise null is passed so the
	 * adapter builds a new one. For example, moving from section 2 to 3 with type 0 both times
	 * calls getSectionViewCache(3, old, this).
	 */
	final void updateFloatLayer(int layerType, int section) {

		View viewCache = mFloatLayer;

        if (viewCache == null) {
			mFloatLayer = mPinnedHeader.getSectionViewCache(section,
					null, this);
		}
        else if (mCurrentSection != section) {

			if (mCurrentLayerType == layerType) {
				mFloatLayer = mPinnedHeader.getSectionViewCache(section,
						viewCache, this);
			} else {
				mFloatLayer = mPinnedHeader.getSectionViewCache(section, null, this);
			}

		}

		// Recorded only after the choice above, because those checks compare against the previous
		// call's values.
		mCurrentSection = section;
		mCurrentLayerType = layerType;

		ensurePinnedHeaderLayout(mFloatLayer);
    }

	private int mWidthMode;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Saved so the float layer, which is not a child of the list, can be measured with the
        // same width mode.
        mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
    }

	/**
	 * Measures at the list's measured width. Height is exact when the layout params give a
	 * positive height; otherwise it is unspecified so the view takes its natural height. The view
	 * is placed at (0,0). Skipped when no layout is pending, so an unchanged header is not
	 * re-measured on every update.
	 */
	private void ensurePinnedHeaderLayout(View view) {
		if (view.isLayoutRequested()) {
			int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), mWidthMode);
			ViewGroup.LayoutParams lp = view.getLayoutParams();

			int heightSpec;
			int heightMode;
			if (lp != null && lp.height > 0) {
				heightMode = MeasureSpec.EXACTLY;
				heightSpec = MeasureSpec.makeMeasureSpec(lp.height, heightMode);
			} else {
				heightMode = MeasureSpec.UNSPECIFIED;
				heightSpec = MeasureSpec.makeMeasureSpec(0, heightMode);
			}

			view.measure(widthSpec, heightSpec);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
	}

    @Override
    protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so the header overlays the rows beneath it.
		super.dispatchDraw(canvas);

		// draw the pinned view
		if (mFloatLayer != null && mPinned && mPinnedHeader != null) {
			int saveCount = canvas.save();
			canvas.translate(0, mLayerOffset);
			// Clips to the header height so nothing the view draws past its measured height spills
			// over the rows.
			canvas.clipRect(0, 0, getWidth(), mFloatLayer.getMeasuredHeight());
			mFloatLayer.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}

    private boolean mIsClickInFloatArea = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

		if (mFloatLayer == null || !mPinned)
			return super.dispatchTouchEvent(ev);

		int y = (int) ev.getY();
		switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press inside the header arms a possible section click.
                if (isInFloatArea(y)) {
                    mIsClickInFloatArea = true;
                } else {
                    mIsClickInFloatArea = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsClickInFloatArea) {
					mIsClickInFloatArea = false;
					// With no pinned click listener set, the UP falls through to the list
					// unchanged. The id is -1L because the floating header is not an adapter row.
					if (isInFloatArea(y) && (mOnPinnedItemClickListener != null)) {
						mOnPinnedItemClickListener.onSectionClick(this,
								mFloatLayer, mCurrentSection, -1L);
						// The UP is consumed and the list gets a cancel instead, so it does not
						// also handle it as a row click.
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.dispatchTouchEvent(cancel);
						cancel.recycle();
						return true;
                    }
				}
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging out of the header disarms the click, so a scroll that starts on it does
                // not end as a section click.
                if (!isInFloatArea(y)) {
                    mIsClickInFloatArea = false;
				}
                break;
            default:
                break;
		}

		return super.dispatchTouchEvent(ev);
    }
    /**
     * Bounds are inclusive. With the layer laid out at top 0, a height of 40 and an offset of -10
     * accept y from -10 to 30.
     */
    private boolean isInFloatArea(int y) {
		return y >= (mFloatLayer.getTop() + mLayerOffset)
                && y <= (mFloatLayer.getBottom() + mLayerOffset);
    }
    private OnPinnedItemClickListener mOnPinnedItemClickListener = null;

    public interface OnPinnedItemClickListener {
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);

        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

    }

	private void initListener() {
		// Replaces any OnItemClickListener set earlier on this list.
		setOnItemClickListener(new OnMyItemClickListener());
	}

	public void setOnPinnedItemClickListener(
			OnPinnedItemClickListener onPinnedItemClickListener) {
		this.mOnPinnedItemClickListener = onPinnedItemClickListener;

		initListener();
    }

	private class OnMyItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mOnPinnedItemClickListener != null) {
				// Subtracts the list's header views so positions match the adapter; with one
				// header view, a click at 5 becomes adapter position 4. A result of -1 from
				// getItemPositionInSection marks the section header row itself.
				position = position - getHeaderViewsCount();
				int section = mPinnedHeader.getSectionPosition(position);
				position = mPinnedHeader.getItemPositionInSection(position);
				if (position == -1) {
					mOnPinnedItemClickListener.onSectionClick(parent,
							view, section, id);
				} else {
					mOnPinnedItemClickListener.onItemClick(parent, view,
							section, position, id);
				}
			}
		}
	}

	private class OnMyItemLongClickListener implements OnItemLongClickListener {
		@Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			if (mPinnedItemLongClickListener != null) {
				position = position - getHeaderViewsCount();
				int section = mPinnedHeader.getSectionPosition(position);
				position = mPinnedHeader.getItemPositionInSection(position);

				if (position == -1) {
					mPinnedItemLongClickListener.onSectionLongClick(parent,
							view, section, id);
				} else {
					mPinnedItemLongClickListener.onItemLongClick(parent, view,
							section, position, id);
				}
                // Consumes the long click whenever a pinned listener is set, whatever that
                // listener returns.
                return true;
			}
			return false;
		}
	}

	public void setOnPinnedItemLongClickListener(
			OnPinnedItemLongClickListener onPinnedItemLongClickListener) {
		this.mPinnedItemLongClickListener = onPinnedItemLongClickListener;

		// Replaces any OnItemLongClickListener set earlier.
		setOnItemLongClickListener(new OnMyItemLongClickListener());
	}

	private OnPinnedItemLongClickListener mPinnedItemLongClickListener = null;

	public interface OnPinnedItemLongClickListener {
		public boolean onSectionLongClick(AdapterView<?> adapterView, View view, int section, long id);

		public boolean onItemLongClick(AdapterView<?> adapterView, View view, int section, int position, long id);

	}

	// 设置选中事件
	private void initListenerSelect() {
		setOnItemSelectedListener(new OnMyItemSelectedListener());
	}

	/**
	 * Overload taking the section-aware listener; its wrapper replaces any plain
	 * OnItemSelectedListener set before.
	 */
	public void setOnItemSelectedListener(OnPinnedItemSelectedListener listener) {
		this.mOnItemSelectedListener = listener;
		initListenerSelect();
	}

	private class OnMyItemSelectedListener implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (mOnItemSelectedListener != null) {
				position = position - getHeaderViewsCount();
				int section = mPinnedHeader.getSectionPosition(position);
				position = mPinnedHeader.getItemPositionInSection(position);
				if (position == -1) {
					mOnItemSelectedListener.onSectionSelected(parent, view,
							section, id);
				} else {
					mOnItemSelectedListener.onItemSelected(parent, view,
							section, position, id);
				}
			}
		}

		/**
		 * Loss of selection is not forwarded to the pinned listener.
		 */
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	private OnPinnedItemSelectedListener mOnItemSelectedListener = null;

	public interface OnPinnedItemSelectedListener {
		public void onSectionSelected(AdapterView<?> adapterView, View view, int section, long id);

		public void onItemSelected(AdapterView<?> adapterView, View view, int section, int position, long id);

	}

    /**
     * Receives this view and is installed through setOnMyScrollListener during construction.
     */
    private AbsListView.OnScrollListener mPinnedScrollListener = new PinnedHeaderScrollListener(this);
}
