package com.bralefen.sdk.hjbase.network;

import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.HttpRequest;
import com.qihoo.livecloud.plugin.AppConfig;

/**
 * Sends the SDK's requests through the app's HTTP core: its one client (and so its api.host
 * setting) and its reply envelope. Replies are delivered on the main thread.
 */
public class HttpClient {

    public static HttpTask addRequest(final Request request) {
        final HttpTask task = new HttpTask();
        new Core().send(request, new HttpCallBackListener() {
            @Override
            public void success(int id, String result) {
                if (!task.cancelled) {
                    request.deliverResponse(result);
                }
            }

            @Override
            public void fail(int id, String code, String message) {
                if (!task.cancelled) {
                    request.deliverError(new HttpError(code, message));
                }
            }
        });
        return task;
    }

    private static class Core extends HttpRequest {
        Core() {
            super(AppConfig.getAppContext());
        }

        void send(Request request, HttpCallBackListener listener) {
            post(0, request.getUrl(), request.method == Request.POST ? request.postParams : null, listener);
        }
    }
}
