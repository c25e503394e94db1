package com.pribero.tiyushe.activity;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 播放视频: the video player screen; extra "data" is the player's parameter Bundle.
 */
public class ActPlayVideo extends BaseActivity {

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_me_plain;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("播放视频");
    }

    @Override
    public void initData() {
    }
}
