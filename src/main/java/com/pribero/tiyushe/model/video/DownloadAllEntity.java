/*
 * Serializable holder that carries an Aliyun VOD download info, a LeCloud download info and an int
 * type. Nothing here ties type to which info is set, so callers must keep them consistent.
 */
package com.pribero.tiyushe.model.video;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.lecloud.sdk.download.info.LeDownloadInfo;

import java.io.Serializable;

public class DownloadAllEntity implements Serializable {

    private AliyunDownloadMediaInfo aliDownloadInfo;
    private LeDownloadInfo leDownloadInfo;
    /**
     * Setting it neither clears nor checks either info field.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LeDownloadInfo getLeDownloadInfo () {
        return leDownloadInfo;
    }

    public void setLeDownloadInfo (LeDownloadInfo leDownloadInfo) {
        this.leDownloadInfo = leDownloadInfo;
    }

    public AliyunDownloadMediaInfo getAliDownloadInfo() {
        return aliDownloadInfo;
    }

    public void setAliDownloadInfo(AliyunDownloadMediaInfo aliDownloadInfo) {
        this.aliDownloadInfo = aliDownloadInfo;
    }

}
