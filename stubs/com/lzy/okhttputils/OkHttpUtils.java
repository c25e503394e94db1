// Stand-in for the okhttputils library (com.lzy), which Maven Central does not serve: starts requests that go out through the app's one OkHttp client.
package com.lzy.okhttputils;

import com.lzy.okhttputils.request.GetRequest;

public class OkHttpUtils {

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
