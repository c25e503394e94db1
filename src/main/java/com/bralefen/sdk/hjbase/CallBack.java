package com.bralefen.sdk.hjbase;

import com.bralefen.sdk.hjbase.network.ExceptionBean;

/**
 * Result of a load: onSuccess or onError, then always onFinish.
 */
public interface CallBack<T> {
    void onSuccess(T result);

    void onError(ExceptionBean error);

    void onFinish();
}
