package com.pribero.tiyushe.model.web;

/**
 * An event posted on the EventBus: a code saying what happened, with a type and parameters.
 */
public class NdefineEntity {
    private int code;
    private String type;
    private String params;

    public NdefineEntity(int code, String type, String params) {
        this.code = code;
        this.type = type;
        this.params = params;
    }

    public int getCode() {
        return code;
    }
}
