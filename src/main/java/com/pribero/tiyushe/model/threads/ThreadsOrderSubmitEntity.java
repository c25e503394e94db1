package com.pribero.tiyushe.model.threads;

/**
 * A line of an order as it is sent: which service and how many.
 */
public class ThreadsOrderSubmitEntity {
    private String commodity_id;
    private int number;

    public ThreadsOrderSubmitEntity(String commodity_id, int number) {
        this.commodity_id = commodity_id;
        this.number = number;
    }

    public String getCommodity_id() {
        return commodity_id;
    }

    public int getNumber() {
        return number;
    }
}
