package com.pribero.tiyushe.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * File uploads (multipart, field "file") through the app's one OkHttpClient. The reply comes in the
 * usual envelope and reaches the listener like any request's: the data on success, code and
 * message on failure.
 */
public class OkhttpUtilRequest {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private HttpCallBackListener listener;

    public OkhttpUtilRequest(Context context, HttpCallBackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Uploads one image to url; the flag is kept for the callers' form and changes nothing here.
     */
    public void uploadImage(final int id, String url, File file, boolean flag) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        HttpRequest.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(id, HttpRequest.CODE_NET_ERROR, "网络连接失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    deliver(id, "" + response.code(), "网络连接失败", null);
                    return;
                }
                try {
                    JSONObject json = JSON.parseObject(text);
                    Object data = json.get("data");
                    if (HttpRequest.CODE_OK.equals(json.getString("code"))) {
                        deliver(id, HttpRequest.CODE_OK, null, data == null ? ""
                                : data instanceof String ? (String) data : JSON.toJSONString(data));
                    } else {
                        deliver(id, json.getString("code"), json.getString("msg"), null);
                    }
                } catch (Exception e) {
                    deliver(id, HttpRequest.CODE_NET_ERROR, "数据解析失败", null);
                }
            }
        });
    }

    private void deliver(final int id, final String code, final String msg, final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (HttpRequest.CODE_OK.equals(code)) {
                    listener.success(id, result);
                } else {
                    listener.fail(id, code, msg);
                }
            }
        });
    }
}
