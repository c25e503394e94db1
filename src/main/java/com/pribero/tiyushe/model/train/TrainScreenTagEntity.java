package com.pribero.tiyushe.model.train;

/**
 * One choice of the school filter bar: its label and the query text it adds ("&sort=distance").
 */
public class TrainScreenTagEntity {
    private String name;
    private String params;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
