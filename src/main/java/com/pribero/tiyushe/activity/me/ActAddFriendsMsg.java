/*
 * Friend-request screen started for a result: startAction puts the target uid and a type in the
 * Intent, and initView titles a title-only layout.
 */
package com.pribero.tiyushe.activity.me;

import android.app.Activity;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 好友申请: asks the user given by uid to be friends.
 */
public class ActAddFriendsMsg extends BaseActivity {

    /**
     * requestCode comes back to the calling activity's onActivityResult when this screen finishes.
     */
    public static void startAction(Activity activity, int requestCode, String uid, int type) {
        Intent i = new Intent(activity, ActAddFriendsMsg.class);
        i.putExtra("uid", uid);
        i.putExtra("type", type);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("好友申请");
    }

    @Override
    public void initData() {
    }
}
