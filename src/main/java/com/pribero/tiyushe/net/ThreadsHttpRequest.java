package com.pribero.tiyushe.net;

import android.content.Context;

public class ThreadsHttpRequest extends HttpRequest {

    public ThreadsHttpRequest(Context context) {
        super(context);
    }

    // account requests

    // me requests

    // circle requests

    // thread requests

    // train requests

    // video requests
}
