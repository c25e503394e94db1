/*
 * Maps a tapped audience position onto the fragment's user list and opens that user's card.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an audience avatar opens that user's card.
 */
class UserItemClickListener implements AdapterView.OnItemClickListener {
    private final BaseInteractFragment fragment;

    UserItemClickListener(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position beyond mUserList's end is ignored instead of throwing
        // IndexOutOfBoundsException.
        if (position < fragment.mUserList.size()) {
            fragment.openUserProfile(fragment.mUserList.get(position));
        }
    }
}
