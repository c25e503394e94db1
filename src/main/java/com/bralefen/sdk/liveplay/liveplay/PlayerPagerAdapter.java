package com.bralefen.sdk.liveplay.liveplay;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of the rooms, round and round: page n is room n % itemCount, and 1000 rounds lie each
 * side of the start. The playing room's page is see-through; page views are reused.
 */
class PlayerPagerAdapter extends PagerAdapter {
    private final LivePlayActivity activity;

    PlayerPagerAdapter(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.itemCount * 2000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LiveLoadingView view = activity.loadingViews.poll();
        if (view == null) {
            view = new LiveLoadingView(activity);
        }
        view.setCover(activity.focusInfos.get(position % activity.itemCount).feed.image);
        view.setVisibility(position % activity.itemCount == activity.currentIndex ? View.INVISIBLE : View.VISIBLE);
        activity.loadingViewMap.put(position, view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LiveLoadingView view = (LiveLoadingView) object;
        container.removeView(view);
        activity.loadingViewMap.remove(position);
        activity.loadingViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
