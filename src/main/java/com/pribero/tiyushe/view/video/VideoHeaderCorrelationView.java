/*
 * Header section of a video page showing two horizontal lists, tags and related videos, plus an
 * optional special title that opens a web page. The constructor inflates the layout, binds the
 * views and builds both lists with their adapters, so every setter can rely on the adapters
 * existing. setData fills tags, videos, title and the stored URL from one VideoAboutData;
 * setVideoData replaces only the videos, and setTableSelection moves the tag highlight. Item
 * clicks go to listeners supplied through setVideoChangeListener.
 */
package com.pribero.tiyushe.view.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.video.VideoCorrelationTableAdapter;
import com.pribero.tiyushe.adapter.video.VideoCorrelationVideoAdapter;
import com.pribero.tiyushe.model.video.detail.VideoAboutData;
import com.pribero.tiyushe.model.video.detail.VideoAboutEntity;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.view.MyDecoration;
import com.pribero.tiyushe.widget.WrapContentHeightRecyclerView;
import com.pribero.webview.WebViewActivity;

import java.util.List;

public class VideoHeaderCorrelationView extends LinearLayout {

    RecyclerView mListTable;
    RecyclerView mListVideo;
    TextView txTitleDesc;
    LinearLayout aboutView;
    private View mView;
    /**
     * Saved by setData and read when the title is clicked; null until setData receives data.
     */
    private String specialUrl;
    private VideoCorrelationTableAdapter tableAdapter;
    private VideoCorrelationVideoAdapter videoAdapter;

    public VideoHeaderCorrelationView(Context context) {
        super(context);

        mView = inflate(context, R.layout.include_video_header_correlation, null);
        ButterKnife.bind(this, mView);
        // The inflated layout becomes this view's child at full width and wrapped height.
        addView(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        initRecyclerView(context);
    }

    //初始化列表
    private void initRecyclerView(Context context) {
        //横行列表
        WrapContentHeightRecyclerView tableLayoutManager = new WrapContentHeightRecyclerView(getContext());
        // Both lists get horizontal WrapContentHeightRecyclerView layout managers; their
        // MyDecoration instances differ only in spacing, 5 and 15 dp for tags and 10 and 10 dp for
        // videos, converted to pixels with dip2px.
        tableLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListTable.setLayoutManager(tableLayoutManager);
        mListTable.addItemDecoration(new MyDecoration(0, AppUtil.dip2px(getContext(), 5),
                getContext().getResources().getColor(R.color.white), AppUtil.dip2px(getContext(), 15)));
        WrapContentHeightRecyclerView videoLayoutManager = new WrapContentHeightRecyclerView(getContext());
        videoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListVideo.setLayoutManager(videoLayoutManager);
        mListVideo.addItemDecoration(new MyDecoration(0, AppUtil.dip2px(getContext(), 10),
                getContext().getResources().getColor(R.color.white), AppUtil.dip2px(getContext(), 10)));

        tableAdapter = new VideoCorrelationTableAdapter(context);
        videoAdapter = new VideoCorrelationVideoAdapter(context);
        mListTable.setAdapter(tableAdapter);
        mListVideo.setAdapter(videoAdapter);
    }

    //设置标签数据
    public void setData(VideoAboutData aboutData) {
        if (aboutData == null) return;
        // The tag highlight is reset to the first tag before new tags arrive, so a reload never
        // keeps an old selection.
        tableAdapter.setSelectPosition(0);
        tableAdapter.setData(aboutData.getTag());
        videoAdapter.setDatta(aboutData.getVideoList());
        // An empty special title hides the text view, which also hides the only control that opens
        // specialUrl.
        if (!AppUtil.isEmpty(aboutData.getSpecialTitle())) {
            txTitleDesc.setText(aboutData.getSpecialTitle());
            txTitleDesc.setVisibility(VISIBLE);
        } else {
            txTitleDesc.setVisibility(GONE);
        }
        // Stored even when the title is hidden.
        specialUrl = aboutData.getSpecialUrl();
    }

    //设置视频列表
    public void setVideoData(List<VideoAboutEntity> videos) {
        videoAdapter.setDatta(videos);
    }

    //设置列表点击事件
    public void setVideoChangeListener(VideoCorrelationVideoAdapter.VideoChangeListener listener,
            VideoCorrelationTableAdapter.VideoTableListener listener2) {
        videoAdapter.setVideoChange(listener);
        tableAdapter.setListener(listener2);
    }

    //设置选中模块
    public void setTableSelection(int index) {
        if (null != tableAdapter) {
            tableAdapter.setSelectPosition(index);
        }
    }

    public void onViewClicked() {
        // Opens WebViewActivity with whatever URL the last setData stored.
        WebViewActivity.startAction(getContext(), specialUrl);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to the about
     * section.
     */
    public void setViewVisible(int visible) {
        aboutView.setVisibility(visible);
    }
}
