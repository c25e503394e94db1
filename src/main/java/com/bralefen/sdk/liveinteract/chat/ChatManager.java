/*
 * Adapter for the room's chat list that keeps the newest 200 messages and turns each into one line
 * of text. Messages may be added before startGuibing; once it binds the adapter to the
 * GradualLayout, they are shown. Each add or clear calls notifyDataSetChanged, so these must run
 * on the UI thread. Taps on lines that carry an anchor or a sender go to the listener.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of the room's chat list: comments, entrances, gifts, red packets and tips, the last
 * MAX_LINES of them. A tap on a line with a user tells the listener.
 */
public class ChatManager extends BaseAdapter implements AdapterView.OnItemClickListener {
    private static final int MAX_LINES = 200;

    public interface ItemClickListener {
        void onItemClick(ChatBean chatBean);
    }

    private final Activity activity;
    private final GradualLayout layout;
    private final List<ChatBean> lines = new ArrayList<>();
    private ItemClickListener listener;
    private boolean started;

    public ChatManager(Activity activity, GradualLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Binds the list to its view; lines added before are shown from then on.
     */
    public void startGuibing() {
        // The flag makes later calls no-ops; a null layout means the adapter is never bound,
        // because the layout field is final.
        if (!started && layout != null) {
            started = true;
            layout.setAdapter(this);
            layout.setOnItemClickListener(this);
        }
    }

    public void clear() {
        lines.clear();
        notifyDataSetChanged();
    }

    public void addCommentData(ChatBean chatBean) {
        lines.add(chatBean);
        // One add can go over the limit by at most one, so dropping the oldest line keeps the list
        // at 200: the 201st message removes the first.
        if (lines.size() > MAX_LINES) {
            lines.remove(0);
        }
        notifyDataSetChanged();
    }

    /**
     * The text of a line as the room shows it.
     */
    static String lineOf(ChatBean c) {
        // The anchor's name wins over the sender's; with neither, the name is empty.
        String name = c.anchorBean != null ? c.anchorBean.getVerifiedName() : c.sender != null ? c.sender.getVerifiedName() : "";
        switch (c.type) {
            // Types 10 and 103 show as entrances, 30 as a gift with its name, 35 with the red
            // packet's comment; any other type shows "name: text", or the bare text when there is
            // no name. For example, a type 9 message with sender name N and text "hi" shows "N:
            // hi".
            case 10:
            case 103:
                return name + " 进入直播间";
            case ChatBean.TYPE_GIFT_SEND:
                return name + " 送了一个" + (c.giftInfo == null ? "" : c.giftInfo.giftname);
            case 35:
                return name + " " + (c.redBean == null ? "" : c.redBean.comment);
            default:
                return TextUtils.isEmpty(name) ? c.text : name + ": " + c.text;
        }
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public ChatBean getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row comes from the same layout, so a recycled convertView is always one of this
        // adapter's TextViews and the cast holds.
        TextView line = convertView != null ? (TextView) convertView
                : (TextView) activity.getLayoutInflater().inflate(R.layout.hj_ui_live_interact_chat_item, parent, false);
        line.setText(lineOf(lines.get(position)));
        return line;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatBean c = lines.get(position);
        // Lines with neither anchor nor sender are not reported.
        if (listener != null && (c.anchorBean != null || c.sender != null)) {
            listener.onItemClick(c);
        }
    }
}
