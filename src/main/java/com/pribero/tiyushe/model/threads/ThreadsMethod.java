package com.pribero.tiyushe.model.threads;

/**
 * A stringing method to choose: value is sent, text is shown; select marks a chosen row.
 */
public class ThreadsMethod {
    private boolean select;
    private String value;
    private String text;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
