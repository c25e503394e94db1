/*
 * Handles the reply to one moments request for MomentActivity, writing straight into the
 * activity's fields: paging state, head, foot, items, and which of the list, empty, error and
 * loading views shows. Both outcomes first clear the request flag and end both refresh spinners,
 * and nothing happens once the activity is finishing.
 */
package com.bralefen.sdk.liveplay.record.moment;

import android.text.TextUtils;
import android.view.View;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.record.bean.MomentFootBean;
import com.bralefen.sdk.liveplay.record.bean.MomentHeadBean;
import com.bralefen.sdk.liveplay.record.bean.MomentItemBean;

import java.util.List;

/**
 * One page of moments. The first page (offset "0") replaces the list; the page's offset is where
 * the next one starts. Nothing at all shows the empty view; a failed first page the error view.
 */
class MomentListCallback implements ModelRequestListener<MomentListCallback.Page> {

    /**
     * The reply's model; more tells whether another page follows.
     */
    static class Page {
        String offset;
        boolean more;
        MomentHeadBean head;
        List<MomentItemBean> list;
        MomentFootBean foot;
    }

    private final MomentActivity activity;
    /**
     * The offset this request was sent with; "0" marks the first page.
     */
    private final String offset;

    MomentListCallback(MomentActivity activity, String offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onSuccess(Page page) {
        if (activity.isFinishing()) {
            return;
        }
        done();
        // Clears before adding, so a pull to refresh drops the old moments.
        if ("0".equals(offset)) {
            activity.items.clear();
            activity.pageIndex = 0;
        }
        if (page != null) {
            if (page.head != null) {
                // A page without a head keeps the earlier head.
                activity.headBean = page.head;
                activity.adapter.setHeadBean(page.head);
            }
            if (page.list != null) {
                activity.items.addAll(page.list);
            }
            // An empty offset keeps the previous one, so the next footer request asks from the
            // same place.
            if (!TextUtils.isEmpty(page.offset)) {
                activity.offset = page.offset;
            }
            // The foot is always stored but shown only when showFooter is set.
            activity.footBean = page.foot;
            if (activity.showFooter) {
                activity.adapter.setFootBean(page.foot);
            }
        }
        activity.pageIndex++;
        activity.adapter.setItems(activity.items);
        // A null page or more set to false stops the footer from loading further.
        activity.listView.setFooterRefreshNoMore(page == null || !page.more);
        // The screen counts as empty only with no moments and no head at all.
        boolean empty = activity.items.isEmpty() && activity.headBean == null;
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        done();
        // Only with no moments loaded does a failure swap the list for the error view; otherwise
        // the moments stay and a toast shows the message, or the stock text when it is empty.
        if (activity.items.isEmpty()) {
            activity.listView.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShort(activity, TextUtils.isEmpty(msg) ? activity.getString(R.string.hj_ui_common_get_data_failed) : msg);
        }
    }

    private void done() {
        activity.requesting = false;
        activity.loadingView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
        activity.listView.setHeaderRefreshFinish();
        activity.listView.setFooterRefreshFinish();
    }
}
