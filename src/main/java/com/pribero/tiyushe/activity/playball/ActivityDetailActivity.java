/*
 * Detail screen for one club activity, launched through startAction with the activity id as a
 * string extra; it sets a title from string resources on the title-only layout and fetches
 * nothing.
 */
package com.pribero.tiyushe.activity.playball;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * One club activity's details.
 */
public class ActivityDetailActivity extends BaseActivity {

    public static void startAction(Context context, String activityId) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        // The id travels under this key, so any code reading it back must use the same string.
        intent.putExtra("club_activity_id", activityId);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle(getString(R.string.activity_detail));
    }

    @Override
    public void initData() {
    }
}
