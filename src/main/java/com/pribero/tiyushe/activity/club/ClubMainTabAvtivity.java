/*
 * Shows a club's home page: a title bar over the title-only layout. The title is the club name
 * passed to startAction, or the club-home string when the name is empty.
 */
package com.pribero.tiyushe.activity.club;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * A club's home page.
 */
public class ClubMainTabAvtivity extends BaseActivity {

    /**
     * The club id and name travel as the intent extras "clubId" and "club_name".
     */
    public static void startAction(Context context, String clubId, String clubName) {
        Intent intent = new Intent(context, ClubMainTabAvtivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("club_name", clubName);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        String name = getIntent().getStringExtra("club_name");
        // An empty name falls back to the default club-home title.
        new TitleBarView(this).setTitle(AppUtil.isEmpty(name) ? getString(R.string.club_home) : name);
    }

    @Override
    public void initData() {
    }
}
