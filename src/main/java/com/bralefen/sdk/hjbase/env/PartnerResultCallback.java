package com.bralefen.sdk.hjbase.env;

import com.bralefen.sdk.hjbase.base.KeepProguard;

/**
 * Result of an action the SDK hands to, or does for, the host.
 */
public interface PartnerResultCallback<T> extends KeepProguard {
    void onSuccess(T result);

    void onFailure(int errno, String msg);
}
