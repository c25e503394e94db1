package com.pribero.tiyushe.net;

import android.content.Context;

import java.util.Map;

public class ThreadsHttpRequest extends HttpRequest {

    public ThreadsHttpRequest(Context context) {
        super(context);
    }

    // thread requests

    private String url(String api) {
        return ApiUrl.getThreadsUrl(context, api);
    }

    /**
     * Whether the user has joined as a stringer (ThreadsRoleEntity).
     */
    public void threadsRole(int id, HttpCallBackListener listener) {
        get(id, url(ApiUrl.THREADS_ROLE), listener);
    }

    /**
     * The stringer's own centre: balance, stars, expiry (ThreadsUserInfoEntity).
     */
    public void threadsUserInfo(int id, HttpCallBackListener listener) {
        get(id, url(ApiUrl.THREADS_USER_INFO), listener);
    }

    /**
     * A stringer's profile (ThreadsInfoEntity); an empty business id asks for the user's own.
     */
    public void threadsInfo(int id, String businessId, String lat, String lng, HttpCallBackListener listener) {
        post(id, url(ApiUrl.THREADS_INFO), params("business_id", businessId, "lat", lat, "lng", lng), listener);
    }

    /**
     * Registers the user as a stringer with the form's fields.
     */
    public void threadsJoin(int id, Map<String, String> params, HttpCallBackListener listener) {
        post(id, url(ApiUrl.THREADS_JOIN), params, listener);
    }

    /**
     * Saves the edited profile.
     */
    public void threadsInfoUpdate(int id, Map<String, String> params, HttpCallBackListener listener) {
        post(id, url(ApiUrl.THREADS_INFO_UPDATE), params, listener);
    }

    /**
     * The stringing methods to choose from (a list of ThreadsMethod).
     */
    public void threadsMethod(int id, HttpCallBackListener listener) {
        get(id, url(ApiUrl.THREADS_METHOD), listener);
    }

    /**
     * The services a stringer offers (a list of ThreadsServiceEntity).
     */
    public void threadsServiceList(int id, String businessId, HttpCallBackListener listener) {
        post(id, url(ApiUrl.THREADS_SERVICE_LIST), params("business_id", businessId), listener);
    }

    /**
     * One page of orders with this status (ThreadsOrderData): the stringer's own orders for
     * orderType 1, the user's orders otherwise.
     */
    public void threadsOrderList(int id, int orderType, int status, int page, HttpCallBackListener listener) {
        String api = orderType == 1 ? ApiUrl.THREADS_ORDER_B_LIST : ApiUrl.THREADS_ORDER_C_LIST;
        post(id, url(api), params("status", "" + status, "page", "" + page), listener);
    }

    /**
     * One order (ThreadsOrderEntity), with the distance from lat/lng.
     */
    public void threadsOrderDetail(int id, String orderId, String lat, String lng, HttpCallBackListener listener) {
        post(id, url(ApiUrl.THREADS_ORDER_DETAIL), params("order_id", orderId, "lat", lat, "lng", lng), listener);
    }

    /**
     * The user confirms the stringing is done (ThreadsStatusEntity).
     */
    public void threadsOrderComplete(int id, String orderId, HttpCallBackListener listener) {
        post(id, url(ApiUrl.THREADS_ORDER_COMPLETE), params("order_id", orderId), listener);
    }

    /**
     * The stringer refuses a refund (ThreadsStatusEntity).
     */
    public void threadsOrderRefundRefuse(int id, String orderId, HttpCallBackListener listener) {
        post(id, url(ApiUrl.THREADS_ORDER_REFUND_REFUSE), params("order_id", orderId), listener);
    }

    /**
     * The stringer agrees to a refund (ThreadsStatusEntity).
     */
    public void threadsOrderRefundAgree(int id, String orderId, HttpCallBackListener listener) {
        post(id, url(ApiUrl.THREADS_ORDER_REFUND_AGREE), params("order_id", orderId), listener);
    }

    /**
     * Places an order: commoditys is a JSON list of {commodity_id, number} (ThreadsOrderReturn).
     */
    public void threadsOrderSubmit(int id, String commoditys, String note, HttpCallBackListener listener) {
        post(id, url(ApiUrl.THREADS_ORDER_SUBMIT), params("commoditys", commoditys, "note", note), listener);
    }

    /**
     * The user asks for a refund with a reason (ThreadsStatusEntity).
     */
    public void threadsOrderRefund(int id, String orderId, String reason, HttpCallBackListener listener) {
        post(id, url(ApiUrl.THREADS_ORDER_REFUND), params("order_id", orderId, "reason", reason), listener);
    }

    /**
     * One page of the balance log (ThreadsBalanceData).
     */
    public void threadsBalanceList(int id, int page, HttpCallBackListener listener) {
        post(id, url(ApiUrl.THREADS_BALANCE_LIST), params("page", "" + page), listener);
    }

    /**
     * Whether WeChat is bound for withdrawals (ThreadsBindEntity).
     */
    public void threadsIsBind(int id, HttpCallBackListener listener) {
        get(id, url(ApiUrl.THREADS_WECHAT_BIND), listener);
    }

    /**
     * Withdraws this amount; the reply is the message to show.
     */
    public void threadsBalanceWithdraw(int id, String price, HttpCallBackListener listener) {
        post(id, url(ApiUrl.THREADS_WITHDWAW), params("price", price), listener);
    }
}
