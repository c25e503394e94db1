/*
 * Adapts the detail screen's reply list, kept as the same reference rather than a copy, into one
 * section row at position 0 followed by the replies. Positions shift by one: row 3 shows
 * replies.get(2). The viewer's own replies show a delete button that posts MSG_DELETE_REPLY with
 * the bean to the handler given in the constructor. The section row shows replyCount, which is set
 * separately through setReplyCount.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.user.LiveUserInfo;
import com.bralefen.views.listview.pinned.PinnedHeader;

import java.util.List;

/**
 * One section: its row ("replies N", pinned while scrolling), then the replies. The viewer's own
 * replies have a delete button, which asks the screen's handler (MSG_DELETE_REPLY).
 */
public class ReplyListAdapter extends BaseAdapter implements PinnedHeader {
    /**
     * Message code the detail screen's handler matches to open the delete confirmation; the
     * message obj is the ReplyBean.
     */
    public static final int MSG_DELETE_REPLY = 158;

    private final Context context;
    private final Handler handler;
    private final List<ReplyBean> replies;
    /**
     * Not derived from replies.size(), so it stays 0 until setReplyCount is called.
     */
    private int replyCount;

    public ReplyListAdapter(Context context, Handler handler, List<ReplyBean> replies) {
        this.context = context;
        this.handler = handler;
        this.replies = replies;
    }

    public void setReplyCount(int count) {
        this.replyCount = count;
    }

    @Override
    public int getCount() {
        // One extra row for the section header, so an empty list still yields a count of 1.
        return 1 + replies.size();
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the section row and has no item.
        return position == 0 ? null : replies.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep section and reply views from being recycled into each other: type 0
        // for the section, 1 for replies.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // The section row is built by the same method the pinned header uses, so both look the
            // same.
            return getSectionViewCache(0, convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hj_ui_detail_reply_item, parent, false);
        }
        final ReplyBean bean = replies.get(position - 1);
        // A reply without a user shows an empty name.
        String name = bean.user != null ? bean.user.nickname : "";
        ((TextView) convertView.findViewById(R.id.reply_user)).setText(name);
        ((TextView) convertView.findViewById(R.id.reply_content)).setText(bean.content);
        View delete = convertView.findViewById(R.id.reply_delete);
        // Same ownership test as the more menu: a non-empty uid equal to the viewer's id.
        boolean mine = bean.user != null && !TextUtils.isEmpty(bean.user.uid)
                && TextUtils.equals(bean.user.uid, LiveUserInfo.getUserId());
        delete.setVisibility(mine ? View.VISIBLE : View.GONE);
        // The listener is set on every bind; a recycled row would otherwise keep a previous
        // reply's bean.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(MSG_DELETE_REPLY, bean).sendToTarget();
            }
        });
        return convertView;
    }

    @Override
    public View getSectionViewCache(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hj_ui_detail_reply_section, parent, false);
        }
        ((TextView) convertView).setText(context.getString(R.string.hj_ui_liveplay_detail_replies, replyCount));
        return convertView;
    }

    @Override
    public int getSectionPosition(int position) {
        // There is only one section, so every position maps to section 0.
        return 0;
    }

    @Override
    public int getItemPositionInSection(int position) {
        // Position 0 gives -1, the section row itself; position 1 gives 0, the first reply.
        return position - 1;
    }
}
