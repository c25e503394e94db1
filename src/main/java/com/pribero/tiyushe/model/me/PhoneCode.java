package com.pribero.tiyushe.model.me;

import java.io.Serializable;

/**
 * A country calling code, e.g. "86", handed back by the area code picker.
 */
public class PhoneCode implements Serializable {
    private String phoneCode;

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
