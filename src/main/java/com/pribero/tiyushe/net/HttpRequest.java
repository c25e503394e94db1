package com.pribero.tiyushe.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP core. Every request goes through one OkHttpClient; when the system property
 * {@code api.host} is set (e.g. http://127.0.0.1:8123) each request is sent there, keeping its path
 * and query. Replies come as {"code":"200","msg":"...","data":...}: code 200 passes the data on to
 * success, any other code passes code and msg to fail.
 */
public class HttpRequest {
    public static final String CODE_OK = "200";
    public static final String CODE_NET_ERROR = "-1";

    private static OkHttpClient client;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Context context;

    public HttpRequest(Context context) {
        this.context = context;
    }

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            HttpUrl host = HttpUrl.parse("" + System.getProperty("api.host"));
                            if (host != null) {
                                HttpUrl url = request.url().newBuilder().scheme(host.scheme())
                                        .host(host.host()).port(host.port()).build();
                                request = request.newBuilder().url(url).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return client;
    }

    protected void get(int id, String url, HttpCallBackListener listener) {
        post(id, url, null, listener);
    }

    /**
     * Sends the params as a form (POST); without params the request is a GET.
     */
    protected void post(final int id, String url, Map<String, String> params, final HttpCallBackListener listener) {
        Request.Builder builder = new Request.Builder().url(url);
        if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            builder.post(form.build());
        }
        enqueue(id, builder.build(), listener);
    }

    /**
     * Sends a built request (a form, a file upload) and hands the reply on as post does.
     */
    static void enqueue(final int id, Request request, final HttpCallBackListener listener) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(id, CODE_NET_ERROR, "网络连接失败", null, listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    deliver(id, "" + response.code(), "网络连接失败", null, listener);
                    return;
                }
                try {
                    JSONObject json = JSON.parseObject(body);
                    String code = json.getString("code");
                    if (CODE_OK.equals(code)) {
                        Object data = json.get("data");
                        String result = data == null ? "" : data instanceof String ? (String) data : JSON.toJSONString(data);
                        deliver(id, CODE_OK, null, result, listener);
                    } else {
                        deliver(id, code, json.getString("msg"), null, listener);
                    }
                } catch (Exception e) {
                    deliver(id, CODE_NET_ERROR, "数据解析失败", null, listener);
                }
            }
        });
    }

    private static void deliver(final int id, final String code, final String msg, final String result,
                                final HttpCallBackListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (CODE_OK.equals(code)) {
                    listener.success(id, result);
                } else {
                    listener.fail(id, code, msg);
                }
            }
        });
    }

    /**
     * Start-page ad; the reply is an AykAdEntity.
     */
    public void getAdvertise(int id, String width, HttpCallBackListener listener) {
        post(id, ApiUrl.getApiUrl(context, ApiUrl.ADVERTISE_IMG), params("width", width), listener);
    }

    /**
     * Cities the app serves (a list of CityEntity).
     */
    public void getCityList(int id, HttpCallBackListener listener) {
        get(id, ApiUrl.getAppConfig(context, ApiUrl.APP_TI_YU_SHE + ApiUrl.GETCITY_LIST), listener);
    }

    protected static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new java.util.LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Profile header of the user uid (UserInfoData).
     */
    public void userInfo(int id, String uid, String type, HttpCallBackListener listener) {
        post(id, ApiUrl.getApiUrl(context, ApiUrl.USER_CENTER_INFO), params("uid", uid, "type", type), listener);
    }

    // circle requests

    /**
     * The category version (Cate.getVersion: the version as plain text) or the category list
     * (Cate.getAllCateList: a ClassificationObjEntity), by the url given.
     */
    public void GetCateList(int id, String url, HttpCallBackListener listener) {
        get(id, url, listener);
    }

    /**
     * Adds the item id of table to the reader's favourites (action "add"; the reply holds the new
     * favoritesID) or removes the favourite favoritesID (action "remove").
     */
    public void favorites(int id, String action, String favoritesID, String infoId, String table, HttpCallBackListener listener) {
        post(id, ApiUrl.getApiUrl(context, ApiUrl.FAVORITES_URL), params("action", action, "favoritesID", favoritesID, "id", infoId, "table", table), listener);
    }

    /**
     * One page of the comments on the item id of table (CommentData).
     */
    public void commentList(int id, String infoId, String table, int page, HttpCallBackListener listener) {
        post(id, ApiUrl.getApiUrl(context, ApiUrl.COMMENT_LIST), params("id", infoId, "table", table, "page", "" + page), listener);
    }

    /**
     * Comments on the item id of table; parentId is the comment replied to, empty for none.
     */
    public void commentPublish(int id, String infoId, String table, String parentId, String content, HttpCallBackListener listener) {
        post(id, ApiUrl.getApiUrl(context, ApiUrl.COMMENT_PUBLISH), params("id", infoId, "table", table, "parentid", parentId, "content", content), listener);
    }

    /**
     * Reports the comment commentId for the reason type.
     */
    public void commentReport(int id, String commentId, String type, HttpCallBackListener listener) {
        post(id, ApiUrl.getApiUrl(context, ApiUrl.COMMENT_REPORT), params("id", commentId, "type", type), listener);
    }

    /**
     * One page of the signed-in user's predictions: {"data":[rows],"page":PageEntity}.
     */
    public void guessMy(int id, int page, HttpCallBackListener listener) {
        post(id, ApiUrl.getApiUrl(context, ApiUrl.GUESS_MY), params("page", "" + page), listener);
    }

    /**
     * One page of the games of the special specialId, as guessMy.
     */
    public void guessGameList(int id, String specialId, int page, HttpCallBackListener listener) {
        post(id, ApiUrl.getApiUrl(context, ApiUrl.GUESS_GAME_LIST), params("specialId", specialId, "page", "" + page), listener);
    }

    /**
     * One page of the prediction ranking, as guessMy.
     */
    public void guessRank(int id, int page, HttpCallBackListener listener) {
        post(id, ApiUrl.getApiUrl(context, ApiUrl.GUESS_RANK), params("page", "" + page), listener);
    }

    // video requests

    /**
     * Detail of the live match infoid (an InitBarrageEntity: detail, share, lines, current line).
     */
    public void getLiveDetail(int id, String infoid, String type, HttpCallBackListener listener) {
        post(id, ApiUrl.getApiUrl(context, ApiUrl.LIVE_DETAIL), params("infoid", infoid, "type", type), listener);
    }

    /**
     * Tells the server at url that a share finished; the reply is not needed.
     */
    public void shareCallBack(String url) {
        get(0, url, null);
    }
}
