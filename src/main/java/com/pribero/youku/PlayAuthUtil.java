package com.pribero.youku;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpRequest;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class PlayAuthUtil {

    /**
     * Asks the server for the Aliyun play auth of the app's video id, waiting for the reply (the
     * downloader asks from its own thread). Null when there is none or the request fails.
     */
    public static String getPlayAuth(Context context, String id) {
        Request request = new Request.Builder().url(ApiUrl.getApiUrl(context, ApiUrl.GET_ALI_VIDEO_AUTH))
                .post(new FormBody.Builder().add("id", id == null ? "" : id).build()).build();
        try (Response response = HttpRequest.client().newCall(request).execute()) {
            JSONObject json = JSON.parseObject(response.body().string());
            if (HttpRequest.CODE_OK.equals(json.getString("code"))) {
                return json.getString("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
