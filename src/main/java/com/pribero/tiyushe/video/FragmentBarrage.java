/*
 * Chat tab of a live match. initViews finds the views, sets up the message adapter and adds a
 * WebViwFragment into the ad frame. Until initViews has run, the setters that touch views return
 * without effect. The host pushes messages, the title, the open or closed state and the ad page
 * through the public setters. The send button hands the trimmed text to the SendBarrageListener
 * without clearing the field.
 */
package com.pribero.tiyushe.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.BarrageListAdapter;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.model.video.BarrageEntity;
import com.pribero.tiyushe.myinterface.CloseLiveAdWebViewListener;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.webview.IShouldOverrideUrlLoad;
import com.pribero.webview.WebViwFragment;

/**
 * The chat tab of a live match: an ad page on top, the chat list, and a field with a send button.
 * What is typed goes to the SendBarrageListener, which sends it.
 */
public class FragmentBarrage extends BaseFragment implements CloseLiveAdWebViewListener {
    private TextView mTvTitle;
    private ListView mListView;
    private BarrageListAdapter mAdapter;
    private EditText mEtComent;
    private TextView mTvSend;
    private FrameLayout mAdFrame;
    private WebViwFragment mAdWebFragment;
    private SendBarrageListener sendBarrageListener;
    private IShouldOverrideUrlLoad iShouldOverrideUrlLoad;
    /**
     * Screen width in pixels, read in initViews and used by setAdFragment to size the ad frame.
     */
    private int mWidth;

    public FragmentBarrage() {
    }

    public FragmentBarrage(Activity activity, Context context) {
        super(activity, context);
    }

    /**
     * Stores infoid in the fragment's arguments under the key "id".
     */
    public static FragmentBarrage newInterest(Activity activity, Context context, String infoid) {
        FragmentBarrage fragment = new FragmentBarrage(activity, context);
        Bundle bundle = new Bundle();
        bundle.putString("id", infoid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_barrage;
    }

    @Override
    protected void initViews() {
        mWidth = AppUtil.getWidth(mContext);
        mTvTitle = (TextView) findViewById(R.id.barrage_title);
        mListView = (ListView) findViewById(R.id.barrage_list);
        mEtComent = (EditText) findViewById(R.id.barrage_comment);
        mTvSend = (TextView) findViewById(R.id.barrage_send);
        mAdFrame = (FrameLayout) findViewById(R.id.barrage_ad_web_fragment);
        mAdapter = new BarrageListAdapter(mContext, R.layout.item_barrage);
        mListView.setAdapter(mAdapter);
        // Created with null arguments on each initViews; setAdFragment gives it its address later
        // through setUrl.
        mAdWebFragment = WebViwFragment.newInterest(mActivity, mActivity, null, null, null);
        if (iShouldOverrideUrlLoad != null) {
            mAdWebFragment.setIShouldOverrideUrlLoad(iShouldOverrideUrlLoad);
        }
        mAdWebFragment.setCloseLiveAdWebViewListener(this);
        // The ad page goes into the barrage_ad_web_fragment frame found above, so setAdFragment's
        // size and visibility apply to it.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.barrage_ad_web_fragment, mAdWebFragment).commit();
    }

    @Override
    protected void initEvents() {
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendBarrageListener != null) {
                    // The field is left as it is; the host clears or refills it with setEtComent.
                    sendBarrageListener.sendBarrage(mEtComent.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    public void setSendBarrageListener(SendBarrageListener listener) {
        this.sendBarrageListener = listener;
    }

    /**
     * Must be called before the tab's views are made, to reach its ad page.
     */
    public void setIShouldOverrideUrlLoad(IShouldOverrideUrlLoad iShouldOverrideUrlLoad) {
        this.iShouldOverrideUrlLoad = iShouldOverrideUrlLoad;
    }

    /**
     * Adds a message at the end of the list and scrolls to it; with isAddList the list keeps the
     * latest 300.
     */
    public void setBarrageList(BarrageEntity entity, boolean isAddList) {
        // Before initViews the adapter does not exist, and the message is dropped.
        if (mAdapter == null) {
            return;
        }
        mAdapter.addBarrage(entity, isAddList);
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    public void clearBargeListData() {
        if (mAdapter != null) {
            mAdapter.clearBarrage();
        }
    }

    /**
     * The match title and score over the list; hidden when both are empty.
     */
    public void setTitleStr(String title, String score) {
        if (mTvTitle == null) {
            return;
        }
        // For example, "A vs B" and "2:1" give "A vs B 2:1"; a null title counts as "", and the
        // score gets its leading space only when present.
        String text = (title == null ? "" : title) + (AppUtil.isEmpty(score) ? "" : " " + score);
        mTvTitle.setText(text);
        mTvTitle.setVisibility(AppUtil.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * "yes" opens the chat, "no" closes it; other statuses leave the field as it is.
     */
    public void setComentFocusable(String livestatus) {
        if (mEtComent == null) {
            return;
        }
        // Opening sets the invite hint and enables both the field and the send button.
        if ("yes".equals(livestatus)) {
            mEtComent.setHint("我也来聊两句");
            mEtComent.setEnabled(true);
            mTvSend.setEnabled(true);
        } else if ("no".equals(livestatus)) {
            mEtComent.setHint("聊天室已经关闭，欢迎下次再来畅聊");
            mEtComent.setText("");
            mEtComent.setEnabled(false);
            mTvSend.setEnabled(false);
        }
    }

    public void setEtComent(String text) {
        if (mEtComent != null) {
            mEtComent.setText(text);
        }
    }

    /**
     * The ad page, as tall as the width at the ratio "w:h"; without a ratio there is no ad.
     */
    public void setAdFragment(String aspectRatio, String adUrl) {
        if (mAdFrame == null) {
            return;
        }
        try {
            if (!AppUtil.isEmpty(aspectRatio) && !AppUtil.isEmpty(adUrl)) {
                String[] ratios = aspectRatio.split(":");
                mAdFrame.setLayoutParams(new LinearLayout.LayoutParams(mWidth,
                        mWidth / Integer.parseInt(ratios[0]) * Integer.parseInt(ratios[1])));
                mAdFrame.setVisibility(View.VISIBLE);
                mAdWebFragment.setUrl(adUrl);
            } else {
                mAdFrame.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A ratio without ":", a part that is not a number, or a first part of 0 throws above,
            // and the ad frame is hidden.
            mAdFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void closeLiveAdWebView() {
        // initViews gave the ad fragment this object as its close listener, so closing the ad
        // hides its frame.
        mAdFrame.setVisibility(View.GONE);
    }

    public interface SendBarrageListener {
        void sendBarrage(String content);
    }
}
