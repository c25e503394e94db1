/*
 * Shows the player in the plain layout under a title bar. The Bundle from the "data" extra goes to
 * LetvPlayHelper, which is given the root of the content view. The activity's resume, pause and
 * destroy events are passed on to the helper.
 */
package com.pribero.tiyushe.activity;

import android.view.ViewGroup;

import com.lecloud.skin.util.LetvPlayHelper;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 播放视频: the video player screen; extra "data" is the player's parameter Bundle.
 */
public class ActPlayVideo extends BaseActivity {
    private LetvPlayHelper mLetvPlayHelper;

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_me_plain;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("播放视频");
        mLetvPlayHelper = new LetvPlayHelper(this, getIntent().getBundleExtra("data"));
        // The first child of the content frame is the root view of the activity's layout; the
        // player is built inside it.
        mLetvPlayHelper.init((ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The helper is resumed after the activity, and it is destroyed only after super.onDestroy
        // has run.
        mLetvPlayHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLetvPlayHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLetvPlayHelper.onDestroy();
    }
}
