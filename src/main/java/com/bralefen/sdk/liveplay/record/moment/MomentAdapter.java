/*
 * Lays out a list with up to three kinds of rows: a head row when the head bean carries a user,
 * one row per moment, and a footer row when a foot bean is set. A position maps to its row by
 * subtracting the head count, and the same mapping picks the view type, so a reused view always
 * comes from a row of the same kind. Each setter replaces its data and redraws the list.
 */
package com.bralefen.sdk.liveplay.record.moment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.detail.VideoDetailActivity;
import com.bralefen.sdk.liveplay.record.bean.MomentFootBean;
import com.bralefen.sdk.liveplay.record.bean.MomentHeadBean;
import com.bralefen.sdk.liveplay.record.bean.MomentItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows: the room's host, the moments (a tap opens the moment's detail), the footer line.
 */
class MomentAdapter extends BaseAdapter {
    private final Context context;
    private final String from;
    /**
     * Counts as a row only when its userInfo is non-null too.
     */
    private MomentHeadBean headBean;
    private MomentFootBean footBean;
    private final List<MomentItemBean> items = new ArrayList<>();

    MomentAdapter(Context context, String from) {
        this.context = context;
        this.from = from;
    }

    void setHeadBean(MomentHeadBean headBean) {
        this.headBean = headBean;
        notifyDataSetChanged();
    }

    void setFootBean(MomentFootBean footBean) {
        this.footBean = footBean;
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into items, so later changes to the caller's list don't show until the
     * next call.
     */
    void setItems(List<MomentItemBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    private int headCount() {
        return headBean != null && headBean.userInfo != null ? 1 : 0;
    }

    @Override
    public int getCount() {
        // For example, a head with a user, 4 moments and a foot give 6 rows.
        return headCount() + items.size() + (footBean != null ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // With a head row, position 0 gives -1 and returns the head, positions 1 to 4 give moments
        // 0 to 3, and position 5 is past the moments and returns the foot.
        int index = position - headCount();
        if (index < 0) {
            return headBean;
        }
        return index < items.size() ? items.get(index) : footBean;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Types 0, 1 and 2 fit the three counted by getViewTypeCount; the foot gets 2.
        return item instanceof MomentHeadBean ? 0 : item instanceof MomentItemBean ? 1 : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Object item = getItem(position);
        if (item instanceof MomentHeadBean) {
            // The root of each row layout is used as a TextView; the head row shows the host's
            // nickname.
            convertView = row(convertView, parent, R.layout.hj_ui_moment_head);
            ((TextView) convertView).setText(((MomentHeadBean) item).userInfo.nickname);
        } else if (item instanceof MomentItemBean) {
            convertView = row(convertView, parent, R.layout.hj_ui_moment_item);
            ((TextView) convertView).setText(((MomentItemBean) item).title);
            // A new listener is set on every bind, so a reused row opens the moment it shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the moment's relateid and this adapter's from value.
                    context.startActivity(new Intent(context, VideoDetailActivity.class)
                            .putExtra("relateid", ((MomentItemBean) item).relateid)
                            .putExtra("from", from));
                }
            });
        } else {
            convertView = row(convertView, parent, R.layout.hj_ui_moment_foot);
            ((TextView) convertView).setText(((MomentFootBean) item).text);
        }
        return convertView;
    }

    private View row(View convertView, ViewGroup parent, int layout) {
        // Inflates only when no view is offered for reuse; the list hands back a view of the same
        // type, so its layout already matches.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
    }
}
