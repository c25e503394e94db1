/*
 * Turns a long press on an audience avatar into a comment addressed to that user, found by
 * position in the fragment's user list.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * A long press on an audience avatar starts a comment to that user.
 */
class UserItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final BaseInteractFragment fragment;

    UserItemLongClickListener(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // False leaves the press unconsumed for a position the list does not hold.
        if (position >= fragment.mUserList.size()) {
            return false;
        }
        AuthorBean user = fragment.mUserList.get(position);
        fragment.onClickToSay(user.uid, user.getVerifiedName());
        // True marks the press as handled, so the list does not also deliver it as a click.
        return true;
    }
}
