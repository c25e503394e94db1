/*
 * A detail screen titled 视频详情 on the title-only layout: initView sets the title through a
 * TitleBarView bound to this activity, and initData does nothing.
 */
package com.pribero.tiyushe.activity.video;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 视频详情 (nothing starts it yet).
 */
public class NewsVideoActivity extends BaseActivity {

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("视频详情");
    }

    @Override
    public void initData() {
    }
}
