// Stand-in for the okhttputils library's AbsCallback, which Maven Central does not serve: turns a reply into a result and receives it (or the error).
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /**
     * Reads the result from the reply body; runs on the network thread.
     */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /**
     * The request failed; {@code response} is null when no reply arrived.
     */
    public void onError(Call call, Response response, Exception e) {
    }
}
