// Stand-in for the Aliyun VOD SDK's AliyunDownloadMediaInfo, which Maven Central does not serve: one media in the download manager (its video id, progress and status).
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadMediaInfo {

    public enum Status {
        Idle, Wait, Start, Stop, Complete, Error
    }

    private String vid;
    private int progress;
    private Status status = Status.Idle;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Percent downloaded; the stand-in downloads nothing, so it stays where it was.
     */
    public int getProgress() {
        return progress;
    }

    public Status getStatus() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }
}
