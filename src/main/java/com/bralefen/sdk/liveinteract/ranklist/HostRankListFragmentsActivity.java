/*
 * Screen for the host's contribution ranking, built on BaseActivity with a title-only layout and a
 * title bar.
 */
package com.bralefen.sdk.liveinteract.ranklist;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * The host's contribution ranking; started with the host's "uid".
 */
public class HostRankListFragmentsActivity extends BaseActivity {

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        // The title bar is created and titled here, after the layout is bound.
        new TitleBarView(this).setTitle("贡献榜");
    }

    @Override
    public void initData() {
    }
}
