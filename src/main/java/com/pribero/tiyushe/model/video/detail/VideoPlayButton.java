package com.pribero.tiyushe.model.video.detail;

/**
 * A button on the video mask: text, page and style (orangeLine or solid).
 */
public class VideoPlayButton {
    private String text;
    private String url;
    private String style;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
