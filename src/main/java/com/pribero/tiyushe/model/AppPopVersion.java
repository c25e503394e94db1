package com.pribero.tiyushe.model;

/**
 * Reply of the app update check (PopupHttpRequest.appUpdate). popupType "update" means a newer
 * version is offered.
 */
public class AppPopVersion {

    private String popupType;

    public String getPopupType() {
        return popupType;
    }

    public void setPopupType(String popupType) {
        this.popupType = popupType;
    }
}
