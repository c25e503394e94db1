package com.pribero.tiyushe.net;

import android.content.Context;

public class PeiXunHttpRequest extends HttpRequest {

    public PeiXunHttpRequest(Context context) {
        super(context);
    }

    // account requests

    // me requests

    // circle requests

    // thread requests

    // train requests

    // video requests
}
