package com.pribero.tiyushe.model.me;

import org.litepal.crud.DataSupport;

/**
 * A stored Aliyun video download (LitePal table). status 2 is downloading, 5 is finished;
 * aiyukeId is the app's own id of the video, used to fetch a play auth.
 */
public class AliVideoInfo extends DataSupport {

    private int status;
    private String vid;
    private String title;
    private String aiyukeId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAiyukeId() {
        return aiyukeId;
    }

    public void setAiyukeId(String aiyukeId) {
        this.aiyukeId = aiyukeId;
    }
}
