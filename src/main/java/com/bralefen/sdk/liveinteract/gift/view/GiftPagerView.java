/*
 * A pager of gift grids that builds one five-column GridView page for each inner list passed to
 * setData. A tap reports the gift to GiftCallBack. For gifts of subtype 2, a tap also toggles a
 * single selection, whose holder, id and bean are kept in SelectedMarker. Page count changes go to
 * IndicatorCallback along with the current page.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.GiftConfig;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerView extends ViewPager implements AdapterView.OnItemClickListener {

	/**
	 * Holds at most one selection at a time; all three fields are set or cleared together.
	 */
	public static class SelectedMarker {// 用来保存上次选中的礼物
		GiftGridAdapter.GiftViewHolder selectedHolder;
		String selectedGiftId;
		GiftBean selectedGift = null;
		
	}

	List<GridView> gridViews = new ArrayList<GridView>();
	private List<GiftGridAdapter> adapters = new ArrayList<GiftGridAdapter>();
	private Context context;
	private int screenWidth;
	private int itemHeight;
	private List<List<GiftBean>> gifts;
	private GiftCallBack callBack = null;
	private SelectedMarker selectedMarker = null;
	private ResetCallback resetCallback = null;

	public GiftPagerView(Context context) {
		super(context);
		init(context);
	}

	public GiftPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (isInEditMode()) {
			return;
		}
		// Always uses the full screen width and the configured pager height, whatever the parent
		// asks for. super is still called first so children are measured.
		setMeasuredDimension(screenWidth, itemHeight);
	}

	/**
	 * Field initialisers run before the constructor body, so the adapter exists by the time init
	 * calls setAdapter.
	 */
	private PagerAdapter pagerAdapter = new GridPagerAdapter(this);

	private void init(Context context) {
		if (isInEditMode()) {
			return;
		}
		this.context = context;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;

        itemHeight = GiftConfig.getPagerHeight();
		setAdapter(pagerAdapter);

		if (Build.VERSION.SDK_INT > 9) {
			this.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		this.setOnPageChangeListener(pageChangeListener);
		selectedMarker = new SelectedMarker();
	}
	public void setGiftCallBack(GiftCallBack callBack) {
		this.callBack = callBack;
	}

	public void setResetSelectGiftCallBack(ResetCallback resetCallback) {
		this.resetCallback = resetCallback;
	}

	/**
	 * Pages are the prebuilt GridViews. Because instantiateItem returns the view itself,
	 * isViewFromObject can compare by identity.
	 */
	class GridPagerAdapter extends PagerAdapter {
		GiftPagerView parent;

		public GridPagerAdapter(GiftPagerView parent) {
			super();
			this.parent = parent;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			GridView parentView = parent.gridViews.get(position);
			container.addView(parentView);
			return parentView;
		}

		@Override
		public int getCount() {
			return parent.gridViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((GridView) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
	/**
	 * 更新GridView
	 */
	public void setData(List<List<GiftBean>> gifts) {
		// The first call stores this list object and builds a page for each inner list. Later
		// calls keep that first list object and only add pages for indexes beyond the current page
		// count. For example, with 3 pages and a new list of size 4, only page 3 is built. All
		// existing pages are then refreshed through notifyAdapters.
		if (this.gifts == null) {
			this.gifts = gifts;
			for (int i = 0; i < this.gifts.size(); i++) {
				createPage(i);
			}
		} else {
			for (int i = gridViews.size(); i < gifts.size(); i++) {
				createPage(i);
			}
		}
		notifyAdapters();
		
		pagerAdapter.notifyDataSetChanged();
		// The indicator is told the current page and the page count only when there is at least
		// one page.
		if (this.gifts.size() > 0) {
			if(indicatorCallback != null) {
				indicatorCallback.onIndicatorChanged(getCurrentItem(), this.gifts.size());
			}			
		}
	}
    
	public void notifyAdapters(){
			for(BaseAdapter adapter: adapters){
				adapter.notifyDataSetChanged();
			}
		
		
	}
	/**
	 * createPage reads gifts.get(index), so it must run after the gifts field is set. The context
	 * is cast to Activity, so this view must be created with an Activity.
	 */
	private void createPage(int index){
		GridView gridView = new GridView(context);
		if(Build.VERSION.SDK_INT > 9){
			gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		gridView.setLayoutParams(new LinearLayout.LayoutParams(-1, itemHeight));
		gridView.setSelector(android.R.color.transparent);
		gridView.setNumColumns(5);
		GiftGridAdapter adapter = new GiftGridAdapter((Activity) context, gifts.get(index), this);
		gridView.setAdapter(adapter);
		gridViews.add(gridView);
		adapters.add(adapter);
		// onItemClick reads this index to find which inner list the tapped grid shows.
		gridView.setTag(index);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on grids without a tag, or at positions past the end of their list, are ignored.
		if (parent.getTag() == null) {
			return;
		}
		int parentIndex = (Integer) parent.getTag();
		if (parentIndex >= gifts.size()) {
			return;
		}

		List<GiftBean> gifts = this.gifts.get(parentIndex);
		if (position >= gifts.size()) {
			return;
		}

		final GiftBean gift = gifts.get(position);
		// Every valid tap reaches onGiftSelected, even for gifts that cannot be selected.
		if (callBack != null) {
			callBack.onGiftSelected(gift);
		}

		// Only gifts of subtype 2 take part in the highlight selection.
		if (gift.subtype != 2) {
			return;
		}
		
		// Tapping the selected gift again clears it and reports onSelectionCleared; clearSelection
		// reports through ResetCallback instead.
		if (TextUtils.equals(selectedMarker.selectedGiftId, gift.giftid)) {//点击同一个礼物时取消选中
			selectedMarker.selectedGiftId = null;
			selectedMarker.selectedHolder = null;
			selectedMarker.selectedGift = null;
			
			GiftGridAdapter.GiftViewHolder holder = (GiftGridAdapter.GiftViewHolder) view.getTag();
			if(holder != null){
				holder.hideSelected();
			}

			if (callBack != null) {
				callBack.onSelectionCleared();
			}
		} else {
			if (selectedMarker.selectedHolder != null) {
				selectedMarker.selectedHolder.hideSelected();
			}
			// The holder comes from the tapped cell's tag. If the tag is missing, the old
			// highlight is still removed, but no new selection is recorded.
			GiftGridAdapter.GiftViewHolder newHolder = (GiftGridAdapter.GiftViewHolder) view.getTag();
			if (newHolder != null) {
				newHolder.showSelected();

				selectedMarker.selectedGiftId = gift.giftid;
				selectedMarker.selectedHolder = newHolder;
				selectedMarker.selectedGift = gift;
			}
		}
	}

	private PageChangeHandler pageChangeListener = new PageChangeHandler(this);

	public interface ResetCallback {
		void onSelectionReset();
	}

	public interface GiftCallBack {
		void onSelectionCleared();

		void onGiftSelected(GiftBean gift);
	}

	/**
	 * Hides the current highlight, clears all three marker fields and notifies resetCallback if
	 * one is set.
	 */
	public void clearSelection() {
		if (selectedMarker.selectedHolder != null) {
			selectedMarker.selectedHolder.hideSelected();
		}
		
		selectedMarker.selectedGiftId = null;
		selectedMarker.selectedHolder = null;
		selectedMarker.selectedGift = null;
		if (resetCallback != null) {
			resetCallback.onSelectionReset();
		}
	}

	/**
	 * Returns the same marker object that taps update, so callers see later changes.
	 */
	public SelectedMarker getSelectedMarker() {
		return selectedMarker;
	}


	//刷新页面指示器的回调
	IndicatorCallback indicatorCallback;
	public void setIndicatorSelectedCallback(IndicatorCallback callback) {
		indicatorCallback = callback;
	}
	
	public interface IndicatorCallback {

		void onIndicatorChanged(int position, int count);
	}
}
