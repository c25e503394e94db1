package com.pribero.tiyushe.net;

import android.content.Context;

import java.util.Map;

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

    // circle requests

    /**
     * The circle article articleId (QuanziDetailData).
     */
    public void quanziDetial(int id, int articleId, HttpCallBackListener listener) {
        post(id, ApiUrl.getQuanZiUrl(context, ApiUrl.QUANZI_DETAIL), params("id", "" + articleId), listener);
    }

    /**
     * Follows the user uid, or stops following when the reader already does.
     */
    public void userAttention(int id, String uid, HttpCallBackListener listener) {
        post(id, ApiUrl.getQuanZiUrl(context, ApiUrl.USER_CENTER_ATTENTION), params("uid", uid), listener);
    }

    /**
     * Collects the article articleId, or removes it from the collection when it is in there.
     */
    public void collectCricleRemove(int id, String articleId, HttpCallBackListener listener) {
        post(id, ApiUrl.getQuanZiUrl(context, ApiUrl.COLLECT_CRICLE_REMOVE), params("id", articleId), listener);
    }

    /**
     * Tells the server the article articleId was shared.
     */
    public void articleShare(int id, int articleId, HttpCallBackListener listener) {
        post(id, ApiUrl.getQuanZiUrl(context, ApiUrl.QUANZI_SHARE), params("id", "" + articleId), listener);
    }

    /**
     * Reports the comment commentId of module type for the reason reportType.
     */
    public void commentReport(int id, String commentId, int type, String reportType, HttpCallBackListener listener) {
        post(id, ApiUrl.getQuanZiUrl(context, ApiUrl.QUANZI_REPORT), params("id", commentId, "type", "" + type, "report_type", reportType), listener);
    }

    /**
     * The creator application's status for the applicant type (0 personal, 1 organisation): status
     * ("0" may apply), desc (what the status means), the types and fields to choose from.
     */
    public void enterJoinType(int id, int type, HttpCallBackListener listener) {
        post(id, ApiUrl.getQuanZiUrl(context, ApiUrl.CIRCLE_ENTER_JOIN_TYPE), params("type", "" + type), listener);
    }

    /**
     * Sends the application's SMS code to phone.
     */
    public void enterSmsSend(int id, String phone, HttpCallBackListener listener) {
        post(id, ApiUrl.getQuanZiUrl(context, ApiUrl.CIRCLE_SMS_SEND), params("phone", phone), listener);
    }

    /**
     * Submits the creator application form; the reply is a message.
     */
    public void enterJoin(int id, Map<String, String> form, HttpCallBackListener listener) {
        post(id, ApiUrl.getQuanZiUrl(context, ApiUrl.CIRCLE_ENTER_JOIN), form, listener);
    }
}
