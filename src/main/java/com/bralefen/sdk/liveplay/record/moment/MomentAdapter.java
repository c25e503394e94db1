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
        return headCount() + items.size() + (footBean != null ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hj_ui_moment_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.moment_item_text);
        final Object item = getItem(position);
        convertView.setOnClickListener(null);
        if (item instanceof MomentHeadBean) {
            text.setText(((MomentHeadBean) item).userInfo.nickname);
        } else if (item instanceof MomentItemBean) {
            text.setText(((MomentItemBean) item).title);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, VideoDetailActivity.class)
                            .putExtra("relateid", ((MomentItemBean) item).relateid)
                            .putExtra("from", from));
                }
            });
        } else {
            text.setText(((MomentFootBean) item).text);
        }
        return convertView;
    }
}
