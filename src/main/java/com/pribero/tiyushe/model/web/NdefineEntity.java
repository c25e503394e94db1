package com.pribero.tiyushe.model.web;

/**
 * An event passed between screens over EventBus: code says what happened, name and params carry
 * its text values and data any other value (such as a list).
 */
public class NdefineEntity {
    private int code;
    private String name;
    private String params;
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

    public void setName(String name) {
        this.name = name;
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

    public void setData(Object data) {
        this.data = data;
    }
}
