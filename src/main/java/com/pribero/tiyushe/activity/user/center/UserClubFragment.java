/*
 * A profile tab page that inflates the shared user-center page layout and labels it 俱乐部. It takes
 * the user id only through its three-argument constructor or newInterest, and its event and data
 * hooks are empty.
 */
package com.pribero.tiyushe.activity.user.center;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.myinterface.ScrollIntercept;

/**
 * 俱乐部: the profile tab with the clubs of the user given by uid.
 */
public class UserClubFragment extends BaseFragment {
    private String uid;
    private ScrollIntercept scrollIntercept;

    public UserClubFragment() {
    }

    /**
     * The uid is set only here. There is no setter, unlike UserDynamicFragment, which takes the id
     * through setUid.
     */
    public UserClubFragment(Activity activity, Context context, String uid) {
        super(activity, context);
        this.uid = uid;
    }

    public static UserClubFragment newInterest(Activity activity, Context context, String uid) {
        return new UserClubFragment(activity, context, uid);
    }

    public void setScrollIntercept(ScrollIntercept scrollIntercept) {
        this.scrollIntercept = scrollIntercept;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_user_center_page;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_page_name)).setText("俱乐部");
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }
}
