package com.pribero.tiyushe.activity;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 直播间: the live room of a "bralefen" line (playCode) with its share address.
 */
public class HJPlayActivity extends BaseActivity {

    public static void startAction(Context context, String playCode, int type, String shareUrl) {
        Intent intent = new Intent(context, HJPlayActivity.class);
        intent.putExtra("playCode", playCode);
        intent.putExtra("type", type);
        intent.putExtra("shareUrl", shareUrl);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("直播间");
    }

    @Override
    public void initData() {
    }
}
