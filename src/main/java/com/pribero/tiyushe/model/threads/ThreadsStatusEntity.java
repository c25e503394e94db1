package com.pribero.tiyushe.model.threads;

/**
 * The reply to an order action: the order's new status and a message to show.
 */
public class ThreadsStatusEntity {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
