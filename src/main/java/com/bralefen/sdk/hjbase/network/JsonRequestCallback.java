package com.bralefen.sdk.hjbase.network;

/**
 * Result of a request whose reply is read as T (a JSONObject, or a bean read by Gson).
 */
public abstract class JsonRequestCallback<T> {
    protected abstract void onJsonSuccess(T response);

    protected abstract void onJsonError(Request request, ExceptionBean error);
}
