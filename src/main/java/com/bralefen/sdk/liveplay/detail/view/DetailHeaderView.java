/*
 * Inflates the header layout and keeps the last FocusInfo given to setData, so later calls can
 * change its real feed's counts in place and redraw them. Forward and favorite successes each add
 * one to the matching count. updateFocusState only changes the author's followed flag and redraws
 * nothing.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveplay.R;

/**
 * The feed above its replies: author, title, praise and forward counts.
 */
public class DetailHeaderView extends LinearLayout {
    private final TextView authorView;
    private final TextView titleView;
    private final TextView countView;
    private FocusInfo focusInfo;

    public DetailHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.hj_ui_detail_header, this);
        authorView = (TextView) findViewById(R.id.detail_header_author);
        titleView = (TextView) findViewById(R.id.detail_header_title);
        countView = (TextView) findViewById(R.id.detail_header_count);
    }

    public void setData(FocusInfo info) {
        // The info is stored even when it can't be shown, so the later count updates check it
        // again themselves.
        this.focusInfo = info;
        if (info == null || info.getRealFeed() == null) {
            return;
        }
        if (info.author != null) {
            authorView.setText(info.author.getVerifiedName());
        }
        titleView.setText(info.getRealFeed().title);
        // The format string takes praises first and reposts second, e.g. 12 and 3.
        showCounts();
    }

    private void showCounts() {
        countView.setText(getContext().getString(R.string.hj_ui_liveplay_detail_counts,
                focusInfo.getRealFeed().praises, focusInfo.getRealFeed().reposts));
    }

    public void onForwardSuccess() {
        if (focusInfo != null && focusInfo.getRealFeed() != null) {
            // Raises the count locally without asking the server: 3 reposts become 4 and the text
            // is redrawn.
            focusInfo.getRealFeed().reposts++;
            showCounts();
        }
    }

    public void markFavorited() {
        if (focusInfo != null && focusInfo.getRealFeed() != null) {
            focusInfo.getRealFeed().praises++;
            showCounts();
        }
    }

    public void updateFocusState(boolean focused) {
        if (focusInfo != null && focusInfo.author != null) {
            focusInfo.author.followed = focused;
        }
    }
}
