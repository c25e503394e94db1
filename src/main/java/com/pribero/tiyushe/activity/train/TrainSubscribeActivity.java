/*
 * Shows the trial-class booking screen: two non-scrolling lists, each given a new adapter in
 * initView, and a confirm button. initData loads nothing, so the lists show only what the adapters
 * hold when they are created. Confirming goes straight to TrainPlaySuccessActivity with the value
 * 1, and no request is made.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.train.TrainFeatureAdapter;
import com.pribero.tiyushe.adapter.train.TrainSelectorCourseAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.widget.NoScrollListView;

public class TrainSubscribeActivity extends BaseActivity {

    @BindView(R.id.train_sub_explain_list)
    NoScrollListView mListViewSubExplain;
    @BindView(R.id.train_sub_select_list)
    NoScrollListView mListViewSubSelect;
    private TitleBarView titleBarView;
    private TrainFeatureAdapter mFeatureAdapter;
    private TrainSelectorCourseAdapter mCourseAdapter;

    /**
     * Puts the project id in the intent under the key "id".
     */
    public static void startAction(Context context, String projId) {
        Intent intent = new Intent(context, TrainSubscribeActivity.class);
        intent.putExtra("id", projId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("预约试课");
        titleBarView.setTitleBg(R.color.green_zyl);
        isSetStatusBar = false;
        mFeatureAdapter = new TrainFeatureAdapter(this);
        mListViewSubExplain.setAdapter(mFeatureAdapter);
        mCourseAdapter = new TrainSelectorCourseAdapter(this);
        mListViewSubSelect.setAdapter(mCourseAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Colours the status bar on the first resume only, then clears isFirstStart.
        if (isFirstStart) {
            StatusBarUtil.setColorNoTranslucent(baseActivity,
                    getResources().getColor(R.color.green_zyl));
            isFirstStart = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click handler after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int bindLayoutResID() {
        return R.layout.train_activity_subscribe;
    }


    @OnClick(R.id.train_subscribe_confirm)
    public void onClick() {
        TrainPlaySuccessActivity.startAction(baseActivity,1);
    }

}
