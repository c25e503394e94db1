package com.pribero.tiyushe.net;

import android.content.Context;

public class PopupHttpRequest extends HttpRequest {

    public PopupHttpRequest(Context context) {
        super(context);
    }

    // account requests
    /**
     * Update check for the installed version code; the reply is an AppPopVersion (popupType
     * "update" when a newer version is offered).
     */
    public void appUpdate(int id, String version, HttpCallBackListener listener) {
        post(id, ApiUrl.getPopupUrlToken(context, ApiUrl.APP_UPDATE, null), params("version", version), listener);
    }
}
