/*
 * initData asks UserHttpRequest.countryCode for the list of codes. success parses the reply into
 * codes and shows each one as "+code". A tap returns the PhoneCode at the tapped position. The
 * rows are built in the order of codes, so a position in the list is also an index into codes.
 */
package com.pribero.tiyushe.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.me.PhoneCode;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.UserHttpRequest;
import com.pribero.tiyushe.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the country calling codes; the one tapped goes back to the caller as extra "phone_code".
 */
public class ActPhoneAreaCode extends BaseActivity implements HttpCallBackListener, AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Replaced as a whole by each parsed reply, and its order must match the rows in the list.
     */
    private List<PhoneCode> codes = new ArrayList<>();

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_phone_area_code;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("选择国家和地区");
        listView = (ListView) findViewById(R.id.lv_phone_code);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Request id 1 comes back to success and fail but is not checked.
        new UserHttpRequest(mContext).countryCode(1, this);
    }

    @Override
    public void success(int id, String result) {
        try {
            // A malformed reply throws here before the assignment, so codes keeps its old list and
            // data_err is shown.
            codes = JSON.parseArray(result, PhoneCode.class);
            List<String> labels = new ArrayList<>();
            for (PhoneCode code : codes) {
                labels.add("+" + code.getPhoneCode());
            }
            listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, labels));
        } catch (Exception e) {
            showShortToast(R.string.data_err);
        }
    }

    @Override
    public void fail(int id, String code, String message) {
        showShortToast(message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // Puts the PhoneCode object itself; putExtra accepts it only because it is Serializable or
        // Parcelable.
        data.putExtra("phone_code", codes.get(position));
        setResult(RESULT_OK, data);
        finish();
    }
}
