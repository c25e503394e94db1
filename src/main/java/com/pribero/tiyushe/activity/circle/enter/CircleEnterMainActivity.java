/*
 * Screen for choosing an application type: enter_1 opens the apply form with type 0 and enter_2
 * opens it with type 1.
 */
package com.pribero.tiyushe.activity.circle.enter;

import android.view.View;

import butterknife.OnClick;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

public class CircleEnterMainActivity extends BaseActivity {

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_circle_enter_main;
    }

    @Override
    public void initView() {
        TitleBarView mTitle = new TitleBarView(this);
        mTitle.setTitle("选择申请类型");
    }

    @Override
    public void initData() {

    }

    /**
     * Opens the application form for the chosen type.
     */
    @OnClick({R.id.enter_1, R.id.enter_2})
    public void onViewClicked(View view) {
        // The handler only ever receives enter_1 or enter_2, because those are the two ids listed
        // in @OnClick. Any other id would fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.enter_1:
                CircleEnterApplyActivity.startAction(this, 0);
                break;
            case R.id.enter_2:
                CircleEnterApplyActivity.startAction(this, 1);
                break;
        }
    }
}
