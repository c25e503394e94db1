/*
 * Adapter that shows each audience member's avatar in a list, one image view per user.
 */
package com.bralefen.sdk.liveinteract.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;

import java.util.List;

/**
 * The audience's avatars.
 */
public class UserListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as given; getCount and getView read it directly, so changes to it show only after the
     * adapter is notified.
     */
    private final List<AuthorBean> users;

    public UserListAdapter(Context context, List<AuthorBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public AuthorBean getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated item layout's root must be an ImageView, since both new and recycled views
        // are cast to it.
        ImageView avatar = convertView != null ? (ImageView) convertView
                : (ImageView) LayoutInflater.from(context).inflate(R.layout.hj_ui_live_interact_user_item, parent, false);
        // A recycled view is loaded with the new user's avatar, replacing the previous image.
        ImageHelper.displayImage(users.get(position).avatar, avatar);
        return avatar;
    }
}
