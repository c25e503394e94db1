package com.bralefen.sdk.liveplay.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveinteract.fragment.LiveInteractListener;
import com.bralefen.sdk.user.login.LoginHelper;

/**
 * A screen showing a live with its room overlay; closing the room closes the screen. The room
 * is entered signed in when the sign-in setting names an account (see LoginHelper).
 */
public class PlayBaseActivity extends FragmentActivity implements LiveInteractListener {
    protected BaseInteractFragment mInteractFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LoginHelper.signInFromSetting();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInvokeClose() {
        finish();
    }
}
