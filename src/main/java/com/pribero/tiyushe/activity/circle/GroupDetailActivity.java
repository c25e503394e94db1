/*
 * Shows a circle group's page: a title bar with the circle-group string over the title-only
 * layout. startAction is the way in, and it carries the group id in the launching intent.
 */
package com.pribero.tiyushe.activity.circle;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * A circle group's page.
 */
public class GroupDetailActivity extends BaseActivity {

    /**
     * Builds an explicit intent for this page and starts it from context, with the id under the
     * key "groupId".
     */
    public static void startAction(Context context, String groupId) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle(getString(R.string.circle_group));
    }

    @Override
    public void initData() {
    }
}
