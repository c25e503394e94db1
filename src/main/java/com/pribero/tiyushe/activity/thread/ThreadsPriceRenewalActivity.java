/*
 * Service renewal screen that only titles the shared title-only layout; it has no launch helper,
 * extras or data loading, so the area below the title stays empty.
 */
package com.pribero.tiyushe.activity.thread;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * Renewing the stringer's service.
 */
public class ThreadsPriceRenewalActivity extends BaseActivity {

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("服务续费");
    }

    @Override
    public void initData() {
    }
}
