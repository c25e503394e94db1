/*
 * A profile tab page labelled 动态 that inflates the same user-center page layout as the club tab.
 * The user id arrives through setUid after construction rather than through the constructor, and
 * the event and data hooks are empty.
 */
package com.pribero.tiyushe.activity.user.center;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.myinterface.ScrollIntercept;

/**
 * 动态: the profile tab with the posts of the user given by setUid.
 */
public class UserDynamicFragment extends BaseFragment {
    private String uid;
    private ScrollIntercept scrollIntercept;

    public UserDynamicFragment() {
    }

    public UserDynamicFragment(Activity activity, Context context) {
        super(activity, context);
    }

    public static UserDynamicFragment newInterest(Activity activity, Context context) {
        return new UserDynamicFragment(activity, context);
    }

    /**
     * The factory and the two-argument constructor leave uid null until this is called.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setScrollIntercept(ScrollIntercept scrollIntercept) {
        this.scrollIntercept = scrollIntercept;
    }

    @Override
    public int setLayoutResId() {
        // This is the same layout as UserClubFragment, and only the tv_page_name text tells the
        // two tabs apart.
        return R.layout.fragment_user_center_page;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_page_name)).setText("动态");
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }
}
