package com.pribero.tiyushe.model.train;

/**
 * An uploaded image: its address on the server.
 */
public class UploadImageEntity {
    private String fileurl;

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }
}
