package com.pribero.tiyushe.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.view.TitleBarView;

import java.util.List;

/**
 * Shows one picture of a set: extras "title", "index" (which picture, as text) and "data" (the
 * set, a JSON list of image addresses). The title bar says which of how many it is.
 */
public class PicturePlayerActivity extends BaseActivity {

    public static void startAction(Context context, String title, String index, String data) {
        Intent intent = new Intent(context, PicturePlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_picture_player;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        try {
            List<String> pictures = JSON.parseArray(getIntent().getStringExtra("data"), String.class);
            int index = Integer.parseInt(getIntent().getStringExtra("index"));
            new TitleBarView(this).setTitle((index + 1) + "/" + pictures.size());
            FrescoImgUtil.loadImage(pictures.get(index), (SimpleDraweeView) findViewById(R.id.picture_player_image));
        } catch (Exception e) {
            showShortToast("解析数据出错");
        }
    }
}
