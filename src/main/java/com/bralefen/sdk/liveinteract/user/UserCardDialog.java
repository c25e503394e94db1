/*
 * Holds a user's id and name and, on show, hands them with the activity to the profile card
 * callback registered on SDKCore; with no callback registered, show does nothing.
 */
package com.bralefen.sdk.liveinteract.user;

import android.app.Activity;

import com.bralefen.sdk.hjbase.env.SDKCore;

/**
 * The host's own profile card, when it has one.
 */
public class UserCardDialog {
    private final String uid;
    private final String name;

    public UserCardDialog(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public void show(Activity activity) {
        if (SDKCore.getInstance().mProfileCardCallback != null) {
            SDKCore.getInstance().mProfileCardCallback.showDialog(activity, uid, name);
        }
    }
}
