/*
 * Shows a horizontal, scrollable list of the episodes in a special-topic set, plus a link that
 * opens a web page for the set. The constructor inflates the layout, finds its views by id and
 * sets up the horizontal list with white 10dp spacing. After that, setData fills or hides the
 * section, and setListener passes the episode-change callback through to the adapter. The link
 * reads url when clicked, so it opens the address from the latest setData.
 */
package com.pribero.tiyushe.view.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.video.VideoCorrelationVideoAdapter;
import com.pribero.tiyushe.adapter.video.VideoSpecialAdapter;
import com.pribero.tiyushe.model.video.detail.SpecialData;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.view.MyDecoration;
import com.pribero.tiyushe.widget.WrapContentHeightRecyclerView;
import com.pribero.webview.WebViewActivity;

/**
 * Description: 专题视频列表
 */

public class VideoHeaderSpecialView extends LinearLayout {
    private View mView;
    private RecyclerView mRecyclerView;
    private VideoSpecialAdapter mVideoSpecialAdapter;
    private TextView txUpdate;
    private String url;
    private LinearLayout itemView;

    public VideoHeaderSpecialView(Context context) {
        super(context);
        mView = inflate(context, R.layout.include_video_header_special, null);
        addView(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.video_special_list);
        txUpdate = (TextView) mView.findViewById(R.id.video_special_update);
        itemView = (LinearLayout) mView.findViewById(R.id.video_header_desc_view);
        initRecyclerView(context);
        // Before any setData, url is still null when this handler passes it to WebViewActivity.
        txUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startAction(context,url);
            }
        });

    }

    private void initRecyclerView(final Context context) {
        WrapContentHeightRecyclerView mLayoutManager =
                new WrapContentHeightRecyclerView(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new MyDecoration(0, AppUtil.dip2px(getContext(), 10),
                getContext().getResources().getColor(R.color.white),
                AppUtil.dip2px(getContext(), 10)));
        mVideoSpecialAdapter = new VideoSpecialAdapter(context);
        mRecyclerView.setAdapter(mVideoSpecialAdapter);
    }

    /**
     * A null data or an empty list hides the section and leaves the previous items, url and label
     * in place. Otherwise the list scrolls to getSelectIndex so the selected episode is in view.
     */
    public void setData(SpecialData data) {
        if (data == null) {
            setViewViseble(GONE);
            return;
        }
        if (AppUtil.isEmpty(data.getList())) {
            setViewViseble(GONE);
            return;
        }
        setViewViseble(VISIBLE);
        if (mVideoSpecialAdapter != null) {
            mVideoSpecialAdapter.setData(data.getList());
            mRecyclerView.scrollToPosition(data.getSelectIndex());
        }
        url = data.getUrl();
        // Builds the label from the total; a total of 24 reads 更新至24集.
        txUpdate.setText("更新至" + data.getTotal() + "集");
    }

    public void setListener(VideoCorrelationVideoAdapter.VideoChangeListener listener) {
        if (mVideoSpecialAdapter != null) {
            mVideoSpecialAdapter.setListener(listener);
        }
    }

    /**
     * Toggles only the inner description container; this LinearLayout itself stays visible.
     */
    public void setViewViseble(int visibility) {
        itemView.setVisibility(visibility);
    }
}
