package com.pribero.tiyushe.model.web;

/**
 * What a web page hands to the venue picker: the names of its cancel and choose callbacks, and the
 * page that creates a venue (empty when the page offers none).
 */
public class ChooseEntity {
    private String onCancel;
    private String onChoose;
    private String arenaCreateUrl;

    public String getOnCancel() {
        return onCancel;
    }

    public void setOnCancel(String onCancel) {
        this.onCancel = onCancel;
    }

    public String getOnChoose() {
        return onChoose;
    }

    public void setOnChoose(String onChoose) {
        this.onChoose = onChoose;
    }

    public String getArenaCreateUrl() {
        return arenaCreateUrl;
    }

    public void setArenaCreateUrl(String arenaCreateUrl) {
        this.arenaCreateUrl = arenaCreateUrl;
    }
}
