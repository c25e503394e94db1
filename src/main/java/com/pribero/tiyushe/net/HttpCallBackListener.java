package com.pribero.tiyushe.net;

/**
 * Answer of one request, told apart by the id the caller gave. {@code result} is the payload of the
 * server's reply (its "data" part); a refused request passes the server's code and message.
 */
public interface HttpCallBackListener {
    void success(int id, String result);

    void fail(int id, String code, String message);
}
