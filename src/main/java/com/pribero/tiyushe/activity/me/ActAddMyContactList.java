package com.pribero.tiyushe.activity.me;

import android.view.View;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.me.PhoneContacts;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 手机联系人: friends to add from the phone book.
 */
public class ActAddMyContactList extends BaseActivity {

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("手机联系人");
    }

    @Override
    public void initData() {
    }

    /**
     * Handler of a contact row's action button. This screen lists no contacts yet, so a row
     * gets no handler.
     */
    public View.OnClickListener myOnClickListener(PhoneContacts item) {
        return null;
    }
}
