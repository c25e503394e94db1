/*
 * Lets the user pick a city. initView sets up an empty list and its tap handler, and initData asks
 * the server for the cities. The reply fills both the cities list and the adapter in the same
 * order, so a tapped row's position indexes the matching CityEntity. A tap hands that entity to
 * the caller and finishes the page.
 */
package com.pribero.tiyushe.activity.club;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.club.CityEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.HttpRequest;
import com.pribero.tiyushe.util.Constants;
import com.pribero.tiyushe.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker: lists the server's cities; the picked one comes back as "city_entity" with RET_CODE.
 */
public class ActGetCity extends BaseActivity implements HttpCallBackListener {
    /**
     * Used as the result code in place of RESULT_OK; callers check for this value, as the creator
     * form does.
     */
    public static final int RET_CODE = 2001;
    private ListView listView;
    /**
     * Runs in step with the adapter's rows; both are rebuilt together on each reply.
     */
    private final List<CityEntity> cities = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void startActivityForResultAction(Activity activity, int type) {
        // Requests under Constants.RESULT_CODE, the code that callers match in onActivityResult.
        activity.startActivityForResult(new Intent(activity, ActGetCity.class), Constants.RESULT_CODE);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_get_city;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle(getString(R.string.choose_city));
        listView = (ListView) findViewById(R.id.city_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("city_entity", cities.get(position));
                setResult(RET_CODE, data);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Request id 1 is the only request this page makes, so success and fail do not check the
        // id.
        new HttpRequest(mContext).getCityList(1, this);
    }

    @Override
    public void success(int id, String result) {
        // The entities and the rows are cleared and refilled together so that positions keep
        // matching.
        cities.clear();
        cities.addAll(JSON.parseArray(result, CityEntity.class));
        adapter.clear();
        for (CityEntity city : cities) {
            adapter.add(city.getCity());
        }
    }

    @Override
    public void fail(int id, String code, String message) {
        // A failed request leaves the list empty and shows the message as a toast.
        showShortToast(message);
    }
}
