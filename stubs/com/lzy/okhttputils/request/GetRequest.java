// Stand-in for the okhttputils library's GetRequest, which Maven Central does not serve: a GET sent with the app's OkHttp client (HttpRequest.client()), its result delivered on the main thread.
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.callback.AbsCallback;
import com.pribero.tiyushe.net.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class GetRequest {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    /**
     * Sends the request. The callback's convertSuccess runs on the network thread; onSuccess or
     * onError runs on the main thread. A reply that is not 2xx, or that convertSuccess cannot turn
     * into a result, goes to onError.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        Request request = new Request.Builder().url(url).get().build();
        HttpRequest.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError(callback, call, response, new IOException("HTTP " + response.code()));
                        return;
                    }
                    final T result;
                    try {
                        result = callback.convertSuccess(response);
                    } catch (Exception e) {
                        postError(callback, call, response, e);
                        return;
                    }
                    if (result == null) {
                        postError(callback, call, response, new IOException("the reply could not be read"));
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, call, response);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void postError(final AbsCallback<?> callback, final Call call, final Response response,
                                  final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
