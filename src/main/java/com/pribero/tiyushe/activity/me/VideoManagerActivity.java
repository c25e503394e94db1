/*
 * Shows a "视频管理" screen with two rows. One opens the video download list. The other opens
 * purchased videos, but only when the user is logged in; otherwise it opens the login home screen.
 */
package com.pribero.tiyushe.activity.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.me.video.ActMainMyDownloadVideo;
import com.pribero.tiyushe.activity.user.UserLoginHomeActivity;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 视频管理
 */

public class VideoManagerActivity extends BaseActivity {

    private RelativeLayout itemDown;
    private RelativeLayout itemBuy;
    private TextView txDownloadDot;

    @Override
    public void initView() {
        new TitleBarView(baseActivity).setTitle("视频管理");
        // This badge view is looked up under the my_friend_dot id.
        txDownloadDot = (TextView) findViewById(R.id.my_friend_dot);
        itemDown = (RelativeLayout) findViewById(R.id.video_mg_down);
        itemBuy = (RelativeLayout) findViewById(R.id.video_mg_by_item);
        itemDown.setOnClickListener(baseActivity);
        itemBuy.setOnClickListener(baseActivity);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.video_mg_down:
                // The download list opens without a login check, unlike the purchased list below.
                startActivity(ActMainMyDownloadVideo.class, null);
                break;
            case R.id.video_mg_by_item:
                if (isLogin()) {
                    startActivity(VideoBuyActivity.class,null);
                } else {
                    startActivity(UserLoginHomeActivity.class, null);
                }
                break;

        }
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_video_manager;
    }
}
