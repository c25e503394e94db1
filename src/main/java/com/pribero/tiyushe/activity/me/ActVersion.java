/*
 * About screen that sets the title and shows "当前版本： " followed by the app's version name; if
 * reading the version name throws, the error is printed and the label keeps its layout text.
 */
package com.pribero.tiyushe.activity.me;

import android.widget.ImageView;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.view.TitleBarView;

public class ActVersion extends BaseActivity {

    private ImageView img;
    private int i = 0;
    private TextView mTvVersion;

    public static boolean isHttps ;

    @Override
    public void initView() {
        TitleBarView titleBar = new TitleBarView(this);
        titleBar.setTitle("关于我们");
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        try {
            mTvVersion.setText("当前版本： " + AppUtil.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        img = (ImageView) findViewById(R.id.version_icon);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_version;
    }

    @Override
    public void initData() {

    }
}
