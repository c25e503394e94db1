/*
 * Screen for publishing a stringing service; it sets its title on the title-only layout and loads
 * no data, so everything below the title bar is empty.
 */
package com.pribero.tiyushe.activity.thread;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * Publishing a stringing service.
 */
public class ThreadsPublishActivity extends BaseActivity {

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("发布服务");
    }

    @Override
    public void initData() {
    }
}
