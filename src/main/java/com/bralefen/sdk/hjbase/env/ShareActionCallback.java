package com.bralefen.sdk.hjbase.env;

import android.app.Activity;
import android.os.Bundle;

import com.bralefen.sdk.hjbase.base.KeepProguard;

/**
 * The host's share: the SDK passes what to share (liveID, title, cover, author...) and learns the
 * outcome through the callback.
 */
public interface ShareActionCallback extends KeepProguard {
    void onCustomShare(Activity activity, Bundle data, PartnerResultCallback<String> callback);
}
