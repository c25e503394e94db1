// Stand-in for the LeCloud download SDK's LeDownloadObserver, which Maven Central does not serve: told about every change of a download record.
package com.lecloud.sdk.download.observer;

import com.lecloud.sdk.download.info.LeDownloadInfo;

import java.util.LinkedHashMap;

public interface LeDownloadObserver {

    /** The rates the server offers for a video (the stand-in asks no server, so never called). */
    void onGetVideoInfoRate(LeDownloadInfo info, LinkedHashMap<String, String> rateMap);

    /** A record was added; {@code vu} is its video id. */
    void onDownloadInit(LeDownloadInfo info, String vu);

    /** The record waits for a free download slot. */
    void onDownloadWait(LeDownloadInfo info);

    void onDownloadStart(LeDownloadInfo info);

    void onDownloadProgress(LeDownloadInfo info);

    void onDownloadStop(LeDownloadInfo info);

    /** The record was removed. */
    void onDownloadCancel(LeDownloadInfo info);

    void onDownloadSuccess(LeDownloadInfo info);

    void onDownloadFailed(LeDownloadInfo info, String msg);
}
