/*
 * One order with its service lines, note, total, counterpart and state. Reference fields are null,
 * status is 0 and is_comment is false until set, and the getters hand back the stored objects.
 */
package com.pribero.tiyushe.model.threads;

import java.util.List;

/**
 * A stringing order. status: 1 unpaid, 2 paid, 3 refunding, 4 refunded, 5 done.
 */
public class ThreadsOrderEntity {
    private String order_id;
    /**
     * Uses ThreadsServiceEntity, the same line type as ThreadsOrderPlcedData.orders, so each line
     * carries a name, price and number.
     */
    private List<ThreadsServiceEntity> commoditys;
    private String note;
    /**
     * The total, held as text. It is not derived from commoditys, so it shows only what was set.
     */
    private String price;
    private ThreadsOrderUserEntity user_info;
    /**
     * An unset status reads 0, which lies outside the listed 1 to 5, so code that maps status to
     * text meets a value with no listed meaning.
     */
    private int status;
    private String update_time;
    private boolean is_comment;
    private String pay_url;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public List<ThreadsServiceEntity> getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(List<ThreadsServiceEntity> commoditys) {
        this.commoditys = commoditys;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public ThreadsOrderUserEntity getUser_info() {
        return user_info;
    }

    public void setUser_info(ThreadsOrderUserEntity user_info) {
        this.user_info = user_info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public boolean isIs_comment() {
        return is_comment;
    }

    public void setIs_comment(boolean is_comment) {
        this.is_comment = is_comment;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }
}
