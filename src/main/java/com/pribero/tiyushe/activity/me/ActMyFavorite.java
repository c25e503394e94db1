/*
 * Favourites screen: startAction puts the caller's title and an int type in the Intent, and
 * initView shows the title on the title bar.
 */
package com.pribero.tiyushe.activity.me;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * The user's favourites, titled by the caller (e.g. 我的收藏); extra "type".
 */
public class ActMyFavorite extends BaseActivity {

    /**
     * The title becomes the screen title in initView; type travels as an int extra under "type".
     */
    public static void startAction(Context context, String title, int type) {
        Intent intent = new Intent(context, ActMyFavorite.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_me_plain;
    }

    @Override
    public void initView() {
        // Null if started without the "title" extra.
        new TitleBarView(this).setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
    }
}
