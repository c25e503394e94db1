package com.pribero.tiyushe.net;

import android.content.Context;

public class QuanZiHttpRequest extends HttpRequest {

    public QuanZiHttpRequest(Context context) {
        super(context);
    }

    /**
     * Saves the profile description of the signed-in user; the reply is a message.
     */
    public void userUpdateDesc(int id, String desc, HttpCallBackListener listener) {
        post(id, ApiUrl.getQuanZiUrl(context, ApiUrl.USER_CENTER_UPDATE_DESC), params("desc", desc), listener);
    }

    // account requests

    // me requests

    // circle requests

    // thread requests

    // train requests

    // video requests
}
