/*
 * Serves as the line type of both ThreadsOrderEntity and ThreadsOrderPlcedData. Its fields are
 * null or 0 until set.
 */
package com.pribero.tiyushe.model.threads;

/**
 * A stringing service (commodity) with its name and price, and how many are ordered.
 */
public class ThreadsServiceEntity {
    private String commodity_id;
    private String name;
    private String price;
    /**
     * Reads 0 until set. A line total, such as price 15.00 with number 2 making 30.00, is not
     * computed here.
     */
    private int number;

    public String getCommodity_id() {
        return commodity_id;
    }

    public void setCommodity_id(String commodity_id) {
        this.commodity_id = commodity_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
