package com.bralefen.sdk.liveplay.ui.base;

import android.support.v4.app.FragmentActivity;

import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveinteract.fragment.LiveInteractListener;

/**
 * A screen showing a live with its room overlay; closing the room closes the screen.
 */
public class PlayBaseActivity extends FragmentActivity implements LiveInteractListener {
    protected BaseInteractFragment mInteractFragment;

    @Override
    public void onInvokeClose() {
        finish();
    }
}
