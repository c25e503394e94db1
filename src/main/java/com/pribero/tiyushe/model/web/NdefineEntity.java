package com.pribero.tiyushe.model.web;

/**
 * An event posted on the app's event bus: code says what happened, params carries its value.
 */
public class NdefineEntity {
    private int code;
    private Object params;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }
}
