/*
 * Shows a grid of playback lines and an ad web page in its own frame. initViews reads the live id
 * and the current LstvActId from the arguments, sets up the grid adapter and adds a WebViwFragment
 * to the ad frame. Tapping a non-LeTV line opens it in WebViewActivity and finishes the host
 * activity. Tapping a LeTV line reports its play code through GetLsActliveId when it differs from
 * the current one. setAdFragment sizes the ad frame from an aspect ratio and loads the ad URL.
 */
package com.pribero.tiyushe.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.LineAdapter;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.model.video.LineEntity;
import com.pribero.tiyushe.myinterface.CloseLiveAdWebViewListener;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.HttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.webview.WebViewActivity;
import com.pribero.webview.WebViwFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路
 */

public class FragmentLine extends BaseFragment implements HttpCallBackListener, CloseLiveAdWebViewListener {

    /**
     * Holds the instance most recently built by newInterest.
     */
    private static FragmentLine fragmentLine;
    private GridView mGridView;
    private List<LineEntity> lienList;
    private LineAdapter mAdapter;
    private HttpRequest httpRequest;
    private String infoid;

    private FrameLayout mAvFrame;
    private WebViwFragment mAWebViwFragment;
    private FragmentManager mFragmentManager;
    private int mWidt;


    public FragmentLine() {
    }

    public FragmentLine(Activity activity, Context context) {
        super(activity, context);
    }

    /**
     * Both ids go into the arguments bundle, where getLiveId and getActId read them back.
     */
    public static FragmentLine newInterest(Activity activity, Context context, String id, String LstvActId) {
        fragmentLine = new FragmentLine(activity, context);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("LstvActId", LstvActId);
        fragmentLine.setArguments(bundle);
        return fragmentLine;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_line;
    }

    @Override
    protected void initViews() {
        infoid = getLiveId();
        mWidt = AppUtil.getWidth(mContext);
        mGridView = (GridView) this.findViewById(R.id.gv_line);
        mAvFrame = (FrameLayout) this.findViewById(R.id.av_line_web_fragment);
        lienList = new ArrayList<>();
        // Seeds the current play code from the arguments, so tapping the line already playing
        // reports nothing.
        actliveId = getActId();
        mAdapter = new LineAdapter(mContext, R.layout.item_line_switching);
        mGridView.setAdapter(mAdapter);

        mFragmentManager = getFragmentManager();
        mAWebViwFragment = WebViwFragment.newInterest(mActivity, mActivity, null, null, null);
        mAWebViwFragment.setCloseLiveAdWebViewListener(this);
        //填充到frameLayout对应的组件
        FragmentTransaction fragmentTransaction1 = mFragmentManager.beginTransaction();
        fragmentTransaction1.add(R.id.av_line_web_fragment, mAWebViwFragment);
        fragmentTransaction1.show(mAWebViwFragment).commit();
        Log.e("initViews", "initViews========>FragmentLine");
    }

    @Override
    protected void initData() {

    }

    /**
     * Must be called after initViews, which creates mAdapter.
     */
    public void setmAdapter(List<LineEntity> list) {
        mAdapter.addFirst(list);
    }

    private String actliveId = "";

    @Override
    protected void initEvents() {

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LineEntity entity = (LineEntity) parent.getItemAtPosition(position);

                if (entity != null) {
                    // Values other than "no" and "yes" do nothing. For "no", the line's URL opens
                    // in WebViewActivity with the live id, and the host activity is finished.
                    if (entity.getIsLetv().equals("no")) {
                        WebViewActivity.startAction(mContext, "", entity.getUrl(), getLiveId(), "", "other", 1);
                        getActivity().finish();
                    } else if (entity.getIsLetv().equals("yes")) {
                        // actliveId changes only when a listener is set; without one, the next tap
                        // compares against the old play code again.
                        if (!actliveId.equals(entity.getPlayCode())) {
                            if (getLsActliveId != null) {
                                actliveId = entity.getPlayCode();
                                getLsActliveId.ActLiveID(actliveId);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * The height is mWidt / w * h with integer division: width 720 and "4:3" give 720 / 4 = 180,
     * times 3 = 540. An empty ratio changes nothing and loads no ad. A bad ratio is only printed,
     * and the frame's size and visibility stay as they were.
     */
    public void setAdFragment(String aspectRatio, String adUrl) {
        try {
            String regex = ":";
            if (!AppUtil.isEmpty(aspectRatio)) {
                String[] ratios = aspectRatio.split(regex);
                int ratio1 = Integer.parseInt(ratios[0]);
                int ratio2 = Integer.parseInt(ratios[1]);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidt, mWidt / ratio1 * ratio2);
                mAvFrame.setLayoutParams(params);
                showUrl(adUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a null fragment is guarded; the URL is passed on as given.
     */
    private void showUrl(String url) {
        if (mAWebViwFragment != null) {
            mAWebViwFragment.setUrl(url);
        }
    }


    private GetLsActliveId getLsActliveId;

    /**
     * Requires the arguments bundle set by newInterest.
     */
    private String getLiveId() {
        // 获取实况的id
        String id = getArguments().getString("id");
        return id;
    }

    private String getActId() {
        // 获取LstvActId
        String id = getArguments().getString("LstvActId");
        return id;
    }

    public void setGetLsActliveId(GetLsActliveId getLsActliveId) {
        this.getLsActliveId = getLsActliveId;
    }


    @Override
    public void success(int what, String data) {

    }

    @Override
    public void fail(int what, String data, String error) {

    }

    @Override
    public void closeLiveAdWebView() {
        // Keeps the full width but sets the height to 0, collapsing the ad area.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidt, 0);
        mAvFrame.setLayoutParams(params);
    }

    /**
     * Callback through which the grid reports a newly chosen LeTV play code.
     */
    public interface GetLsActliveId {
        void ActLiveID(String ActliveId);
    }
}
