package com.pribero.tiyushe.model.web;

/**
 * An event between screens: a code saying what happened, with a type, a text and any data.
 */
public class NdefineEntity {
    private int code;
    private String type;
    private String params;
    private Object data;

    public NdefineEntity() {
    }

    public NdefineEntity(int code, String type, String params) {
        this.code = code;
        this.type = type;
        this.params = params;
    }

    public NdefineEntity(int code, String type, String params, Object data) {
        this(code, type, params);
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Object getData() {
        return data;
    }
}
