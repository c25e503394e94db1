/*
 * Hosts two web pages in one tab: an ad page in a frame sized to a given aspect ratio, and a main
 * page in a second frame. initViews creates both WebViwFragments, adds them through the child
 * fragment manager and records the screen width. setAdFragment and showUrl later load URLs into
 * them, and the ad page can collapse its own frame through closeLiveAdWebView. The URL interceptor
 * must be set before initViews to reach the child fragments.
 */
package com.pribero.tiyushe.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.myinterface.CloseLiveAdWebViewListener;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.webview.IShouldOverrideUrlLoad;
import com.pribero.webview.WebViwFragment;

/**
 * 对抗
 */

public class FragmentAgainstTab extends BaseFragment implements HttpCallBackListener, CloseLiveAdWebViewListener {
    /**
     * Holds the instance most recently built by newInterest.
     */
    private static FragmentAgainstTab fragmentAgainstTab;
    private FrameLayout mAvFrame;
    private FrameLayout mOtherFrame;

    private WebViwFragment mAWebViwFragment;
    private WebViwFragment mOtherWebViwFragment;
    private FragmentManager mFragmentManager;
    private int mWidt;

    public FragmentAgainstTab() {
    }

    /**
     * The id goes into the arguments bundle under "id", where getLiveId reads it back.
     */
    public static FragmentAgainstTab newInterest(Activity activity, Context context, String id) {
        fragmentAgainstTab = new FragmentAgainstTab(activity, context);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragmentAgainstTab.setArguments(bundle);
        return fragmentAgainstTab;
    }

    public FragmentAgainstTab(Activity activity, Context context) {
        super(activity, context);
    }

    /**
     * Only takes effect if called before initViews, which is where the interceptor is handed to
     * both child fragments.
     */
    public void setIShouldOverrideUrlLoad(IShouldOverrideUrlLoad iShouldOverrideUrlLoad) {
        this.iShouldOverrideUrlLoad = iShouldOverrideUrlLoad;
    }

    @Override
    protected void initData() {

    }

    private IShouldOverrideUrlLoad iShouldOverrideUrlLoad;

    @Override
    protected void initViews() {
        mAvFrame = (FrameLayout) findViewById(R.id.av_web_my_fragment);
        mOtherFrame = (FrameLayout) findViewById(R.id.other_web_fragment);
        mAWebViwFragment = WebViwFragment.newInterest(mActivity, mActivity, null, null, null);
        mOtherWebViwFragment = WebViwFragment.newInterest(mActivity, mActivity, null, null, null);
        if (iShouldOverrideUrlLoad != null) {
            mOtherWebViwFragment.setIShouldOverrideUrlLoad(iShouldOverrideUrlLoad);
            mAWebViwFragment.setIShouldOverrideUrlLoad(iShouldOverrideUrlLoad);
        }
        mFragmentManager = getChildFragmentManager();
        // Only the ad fragment reports closing back to this fragment.
        mAWebViwFragment.setCloseLiveAdWebViewListener(this);
        //填充到frameLayout对应的组件
        FragmentTransaction fragmentTransaction1 = mFragmentManager.beginTransaction();
        fragmentTransaction1.add(R.id.av_web_my_fragment, mAWebViwFragment);
        fragmentTransaction1.add(R.id.other_web_fragment, mOtherWebViwFragment);

        fragmentTransaction1.show(mAWebViwFragment).show(mOtherWebViwFragment).commit();

        mWidt = AppUtil.getWidth(mContext);
        Log.e("initViews", "initViews===================>FragmentAgainstTab");
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_against_tab;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private String getLiveId() {
        // 获取实况的id
        String id = getArguments().getString("id");
        return id;
    }


    /**
     * Loads the main URL first, whatever the ratio. aspectRatio is "w:h", and the ad height is
     * mWidt / w * h in integer steps: width 1080 and "16:9" give 1080 / 16 = 67, times 9 = 603. An
     * empty ratio hides the ad frame. So does a missing or non-numeric part, or a w of 0, which
     * throws into the catch. Needs initViews to have run first, which sets mWidt and mAvFrame.
     */
    public void setAdFragment(String aspectRatio, String adUrl, String mUrl) {
        try {
            String regex = ":";
            showUrl(null, mUrl);
            if (!AppUtil.isEmpty(aspectRatio)) {
                String[] ratios = aspectRatio.split(regex);
                int ratio1 = Integer.parseInt(ratios[0]);
                int ratio2 = Integer.parseInt(ratios[1]);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidt, mWidt / ratio1 * ratio2);
                mAvFrame.setLayoutParams(params);
                mAvFrame.setVisibility(View.VISIBLE);
                showUrl(adUrl, null);
            } else {
                mAvFrame.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            mAvFrame.setVisibility(View.GONE);
            e.printStackTrace();
        }


    }

    /**
     * Each side is set only if its fragment exists and its URL is non-empty, so passing null for
     * one side leaves that page as it was.
     */
    public void showUrl(String aurl, String murl) {
        if (mAWebViwFragment != null && !AppUtil.isEmpty(aurl)) {
            mAWebViwFragment.setUrl(aurl);
            Log.e("showUrl", "avUrl=====FragmentAgainstTab==============>" + aurl);
        }
        if (mOtherWebViwFragment != null && !AppUtil.isEmpty(murl)) {
            mOtherWebViwFragment.setUrl(murl);
            Log.e("showUrl", "otherUrl====FragmentAgainstTab===============>" + murl);
        }
    }

    @Override
    public void closeLiveAdWebView() {
        // Keeps the full width but sets the height to 0, collapsing the ad area without changing
        // its visibility.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidt, 0);
        mAvFrame.setLayoutParams(params);
    }

    @Override
    public void success(int what, String data) {

    }

    @Override
    public void fail(int what, String data, String error) {

    }
}
