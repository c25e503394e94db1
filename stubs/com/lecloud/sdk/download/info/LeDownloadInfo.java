// Stand-in for the LeCloud download SDK's LeDownloadInfo, which Maven Central does not serve: one download record (what to fetch, the caller's spare strings, and its state).
package com.lecloud.sdk.download.info;

import java.io.Serializable;

/**
 * The download state is set by DownloadCenter: 0 waiting for a free download slot, 1 downloading,
 * 2 stopped. Progress, file length, file name and save path stay as they are (0 / null) because the
 * stand-in fetches nothing.
 */
public class LeDownloadInfo implements Serializable {

    private String cuid;
    private String utoken;
    private String rateText;
    private String uu;
    private String vu;
    private String string1;
    private String string2;
    private String string3;
    private String string4;
    private String fileName;
    private String fileSavePath;
    private long fileLength;
    private long progress;
    private int downloadState;

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getUtoken() {
        return utoken;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public String getRateText() {
        return rateText;
    }

    public void setRateText(String rateText) {
        this.rateText = rateText;
    }

    public String getUu() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public String getVu() {
        return vu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    public String getString1() {
        return string1;
    }

    public void setString1(String string1) {
        this.string1 = string1;
    }

    public String getString2() {
        return string2;
    }

    public void setString2(String string2) {
        this.string2 = string2;
    }

    public String getString3() {
        return string3;
    }

    public void setString3(String string3) {
        this.string3 = string3;
    }

    public String getString4() {
        return string4;
    }

    public void setString4(String string4) {
        this.string4 = string4;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public long getProgress() {
        return progress;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
