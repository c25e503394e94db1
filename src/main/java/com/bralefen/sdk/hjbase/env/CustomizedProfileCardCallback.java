package com.bralefen.sdk.hjbase.env;

import com.bralefen.sdk.hjbase.base.KeepProguard;

/**
 * A host that shows its own profile card in place of the SDK's.
 */
public interface CustomizedProfileCardCallback extends KeepProguard {
    void showDialog(android.app.Activity activity, String uid, String name);

    void dismissDialog();
}
