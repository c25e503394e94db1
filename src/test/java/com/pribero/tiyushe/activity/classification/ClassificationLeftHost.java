package com.pribero.tiyushe.activity.classification;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.pribero.tiyushe.model.classifiction.ClassificationObjEntity;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.HttpRequest;

/**
 * Hosts ClassificationLeftFragmen, which no screen of the app shows, for the tests and the
 * launcher: it fetches the category list (Cate.getAllCateList) and shows the menu on the row of
 * the int extra "type".
 */
public class ClassificationLeftHost extends FragmentActivity implements HttpCallBackListener {
    private final int frameId = View.generateViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(frameId);
        setContentView(frame);
        new HttpRequest(this).GetCateList(2007, ApiUrl.getApiUrl("Cate.getAllCateList"), this);
    }

    @Override
    public void success(int requestId, String result) {
        ClassificationObjEntity entity = JSON.parseObject(result, ClassificationObjEntity.class);
        getSupportFragmentManager().beginTransaction().add(frameId,
                ClassificationLeftFragmen.newInterest(this, this, entity, getIntent().getIntExtra("type", 0))).commit();
    }

    @Override
    public void fail(int requestId, String code, String msg) {
    }
}
