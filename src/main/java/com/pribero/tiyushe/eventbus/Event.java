package com.pribero.tiyushe.eventbus;

/**
 * A message on the event bus: a code saying what happened and its data.
 */
public class Event {
    private int code;
    private Object data;

    public Event(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
