package com.pribero.tiyushe.model.threads;

/**
 * A line of the balance log: what it was, the amount and when.
 */
public class ThreadsBalanceEntity {
    private String title;
    private String price;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
