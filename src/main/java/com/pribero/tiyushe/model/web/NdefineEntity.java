package com.pribero.tiyushe.model.web;

/**
 * An event between screens: code says what happened, name and params carry its text, data any
 * object that goes with it.
 */
public class NdefineEntity {
    private int code;
    private String name;
    private Object params;
    private Object data;

    public NdefineEntity() {
    }

    public NdefineEntity(int code, String name, String params) {
        this(code, name, params, null);
    }

    public NdefineEntity(int code, String name, String params, Object data) {
        this.code = code;
        this.name = name;
        this.params = params;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public Object getData() {
        return data;
    }
}
