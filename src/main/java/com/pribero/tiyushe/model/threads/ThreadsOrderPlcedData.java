/*
 * Its lines reuse ThreadsServiceEntity, the type ThreadsOrderEntity lists too. Every field is null
 * until set and is returned as stored.
 */
package com.pribero.tiyushe.model.threads;

import java.util.List;

/**
 * An order about to be placed: the stringer's name, avatar and phone, the lines and the total.
 */
public class ThreadsOrderPlcedData {
    private String name;
    private String avatar;
    private String tel;
    private List<ThreadsServiceEntity> orders;
    /**
     * The total, held as text and stored as given. Nothing here sums price times number over
     * orders, so lines of 15.00 x 2 and 10.00 x 1 give 40.00 only if the setter was passed that.
     */
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public List<ThreadsServiceEntity> getOrders() {
        return orders;
    }

    public void setOrders(List<ThreadsServiceEntity> orders) {
        this.orders = orders;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
