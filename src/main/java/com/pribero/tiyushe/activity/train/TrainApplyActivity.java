/*
 * Shows an online sign-up screen with two non-scrolling lists, one backed by a feature adapter and
 * one by a course selector adapter. ButterKnife.bind in onCreate runs
 * TrainApplyActivity_ViewBinding, which fills both list fields and routes taps on the submit view
 * to onClick. onClick then opens the play-success screen.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.train.TrainFeatureAdapter;
import com.pribero.tiyushe.adapter.train.TrainSelectorCourseAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.widget.NoScrollListView;

public class TrainApplyActivity extends BaseActivity {

    /**
     * Assigned by the binding from train_sub_explain_list and set back to null by its unbind.
     */
    NoScrollListView mListViewSubExplain;
    NoScrollListView mListViewSubSelect;
    private TrainFeatureAdapter mFeatureAdapter;
    private TrainSelectorCourseAdapter mCourseAdapter;
    private TitleBarView titleBarView;

    /**
     * The id is stored under the "id" extra key.
     */
    public static void startAction(Context context, String id) {
        Intent intent = new Intent(context, TrainApplyActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("在线报名");
        titleBarView.setTitleBg(R.color.green_zyl);
        // The status bar is colored in onResume below to match the title bar's green_zyl.
        isSetStatusBar = false;

        mFeatureAdapter = new TrainFeatureAdapter(this);
        mListViewSubExplain.setAdapter(mFeatureAdapter);

        mCourseAdapter = new TrainSelectorCourseAdapter(this);
        mListViewSubSelect.setAdapter(mCourseAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirstStart is cleared after the first coloring, so later resumes leave the status bar
        // as it is.
        if (isFirstStart) {
            StatusBarUtil.setColorNoTranslucent(baseActivity, getResources().getColor(R.color.green_zyl));
            isFirstStart = false;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate so that the layout's views exist for the binding's required
        // lookups.
        ButterKnife.bind(this);
    }

    /**
     * Called from the binding's debounced listener on train_apply_submit. It passes 0 as the type,
     * whereas TrainApplyOrSubscribeActivity passes its own type.
     */
    public void onClick() {
        TrainPlaySuccessActivity.startAction(baseActivity, 0);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.train_activity_apply;
    }


}
