package com.pribero.tiyushe.net;

import android.content.Context;

public class TYSHttpRequest extends HttpRequest {

    public TYSHttpRequest(Context context) {
        super(context);
    }

    /**
     * Whether the user uid is a friend of the signed-in user: "1" when so.
     */
    public void isFriends(int id, String uid, HttpCallBackListener listener) {
        post(id, ApiUrl.getUserUrl(context, ApiUrl.USER_IS_FRIENDS), params("uid", uid), listener);
    }

    // me requests

    /**
     * Gyms for the map and the gym list (GysmnaiumData: list of ClubMapEntity, pages): lng/lat is
     * the device position, elng/elat the map centre the search is around; keyword filters by
     * name, type is "0" for the map or a search and "1" for a list page, cityId/areaId narrow the
     * place, page is the page wanted. ApiUrl has no constant for it, so the path is named here.
     */
    public void ClubMapMark(int id, String lng, String lat, String elng, String elat, String keyword, String type,
                            String cityId, String areaId, String page, HttpCallBackListener listener) {
        post(id, ApiUrl.getTiYuSheUrl(context, CLUB_MAP_MARK), params("lng", lng, "lat", lat, "elng", elng,
                "elat", elat, "keyword", keyword, "type", type, "cityId", cityId, "areaId", areaId, "page", page), listener);
    }

    /**
     * One gym's card on the map (ClubMapActEntity: arena, dates, activities); subtime picks the
     * date whose activities are wanted, empty for the first one.
     */
    public void ClubMapAct(int id, String gymId, String lng, String lat, String subtime, HttpCallBackListener listener) {
        post(id, ApiUrl.getTiYuSheUrl(context, ApiUrl.CLUB_MAP_CLUBINFO), params("id", gymId, "lng", lng, "lat", lat,
                "subtime", subtime), listener);
    }

    /**
     * Baidu's web geocoder, position to address: the reply's result (BaiduGeoCodeData).
     */
    public void baiduapiGeoCoderRe(int id, String lat, String lng, HttpCallBackListener listener) {
        baiduGeoCoder(id, BAIDU_GEOCODER + "?output=json&pois=0&location=" + lat + "," + lng, listener);
    }

    /**
     * Baidu's web geocoder, address in a city to position: the reply's result (BaiduGeoCodeData,
     * position in location).
     */
    public void baiduapiGeoCoder(int id, String address, String city, HttpCallBackListener listener) {
        baiduGeoCoder(id, BAIDU_GEOCODER + "?output=json&address=" + android.net.Uri.encode(address) + "&city=" + android.net.Uri.encode(city),
                listener);
    }

    private static final String CLUB_MAP_MARK = "AppData/SportClub/MapMark";
    private static final String BAIDU_GEOCODER = "http://api.map.baidu.com/geocoder/v2/";

    /**
     * Baidu's replies come as {"status":0,"result":{...}} rather than in the app's envelope:
     * status 0 passes the result on to success, any other status passes it and the message to fail.
     */
    private void baiduGeoCoder(final int id, String url, final HttpCallBackListener listener) {
        final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        client().newCall(new okhttp3.Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                deliver(CODE_NET_ERROR, "网络连接失败", null);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    deliver("" + response.code(), "网络连接失败", null);
                    return;
                }
                try {
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(body);
                    String status = json.getString("status");
                    if ("0".equals(status)) {
                        Object result = json.get("result");
                        deliver(CODE_OK, null, result == null ? "" : com.alibaba.fastjson.JSON.toJSONString(result));
                    } else {
                        deliver(status, json.getString("message"), null);
                    }
                } catch (Exception e) {
                    deliver(CODE_NET_ERROR, "数据解析失败", null);
                }
            }

            private void deliver(final String code, final String msg, final String result) {
                handler.post(new Runnable() {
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
        });
    }
}
