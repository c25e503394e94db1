/*
 * Bought-videos screen that only inflates the shared plain layout and titles it; initData loads
 * nothing, so nothing shows below the title bar.
 */
package com.pribero.tiyushe.activity.me;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 已购视频: the videos the user bought.
 */
public class VideoBuyActivity extends BaseActivity {

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_me_plain;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("已购视频");
    }

    @Override
    public void initData() {
    }
}
