/*
 * Shows a list of threading methods fetched from the server, lets the user toggle any number of
 * them, and sends the chosen ones back over the event bus. startAction passes earlier choices as a
 * JSON array of value strings, and initData parses them before requesting the list. success marks
 * matching items as selected before handing them to the adapter. onViewClicked collects the
 * selected items into a value list and a comma-joined text, posts them and closes the screen.
 */
package com.pribero.tiyushe.activity.thread;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.threads.ThreadsMethodAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.threads.ThreadsMethod;
import com.pribero.tiyushe.model.web.NdefineEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.ThreadsHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿线法
 */

public class ThreadsMethodActivity extends BaseActivity implements HttpCallBackListener {

    ListView mListView;

    private ThreadsHttpRequest httpRequest;
    private ThreadsMethodAdapter methodAdapter;
    private List<String> select;

    /**
     * select should be a JSON array of value strings such as ["a","b"]; a string that cannot be
     * parsed leaves no item preselected.
     */
    public static void startAction(Context context, String select) {
        Intent intent = new Intent(context, ThreadsMethodActivity.class);
        intent.putExtra("selects", select);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_threads_method;
    }

    @Override
    public void initView() {
        TitleBarView barView = new TitleBarView(this);
        barView.setTitle("穿线法");
        methodAdapter = new ThreadsMethodAdapter(this);
        mListView.setAdapter(methodAdapter);
        // Tapping an item flips its select flag, so repeated taps toggle it, and the whole list is
        // redrawn to show the change.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ThreadsMethod selectItem = (ThreadsMethod) parent.getItemAtPosition(position);
                if (selectItem != null) {
                    ThreadsMethod item = (ThreadsMethod) methodAdapter.getItem(position);
                    boolean select = selectItem.isSelect();
                    item.setSelect(!select);
                    methodAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initData() {
        String select = getIntent().getStringExtra("selects");
        // A parse failure is ignored and leaves select null, so success then preselects nothing.
        try {
            this.select = JSONArray.parseArray(select, String.class);
        } catch (Exception e) {
        }
        httpRequest = new ThreadsHttpRequest(this);
        showLoadingDialog();
        // Request op 0 is answered through success or fail below, and both close the loading
        // dialog.
        httpRequest.threadsMethod(0, this);
    }

    public void onViewClicked() {
        List<ThreadsMethod> methods = methodAdapter.getData();
        List<String> select = new ArrayList<>();
        String selectName = "";
        for (ThreadsMethod method : methods) {
            if (method.isSelect()) {
                select.add(method.getValue());
                selectName += method.getText() + ",";
            }
        }
        if (AppUtil.isEmpty(select)) {
            ToastUtils.showShortToast("请选择穿线法");
            return;
        }
        // Drops the trailing comma. The empty check above guarantees at least one name, so the
        // string is never empty here; for example, texts A and B give "A,B," and then "A,B".
        selectName = selectName.substring(0, selectName.length() - 1);
        // Receivers get event code 2167064 with the joined text and the list of selected values.
        EventBusUtil.sendEvent(new NdefineEntity(2167064, "", selectName, select));
        finish();
    }

    @Override
    public void success(int op, String obj) {
        dismissLoadingDialog();
        try {
            List<ThreadsMethod> dataAll = JSONArray.parseArray(obj, ThreadsMethod.class);
            // Every saved value is compared with every item's value, so an item is selected if any
            // saved value matches it. Saved values with no matching item are ignored.
            if (!AppUtil.isEmpty(select)) {
                for (String value : select) {
                    for (int i = 0; i < dataAll.size(); i++) {
                        if (value.equals(dataAll.get(i).getValue())) {
                            dataAll.get(i).setSelect(true);
                        }
                    }
                }
            }
            methodAdapter.addFirst(dataAll);
        } catch (Exception e) {
            // Any error while parsing or marking shows a toast instead of filling the list.
            ToastUtils.showShortToast("解析数据出错");
        }
    }

    @Override
    public void fail(int op, String err, String all) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(all);
    }

}
