package com.pribero.tiyushe.view;

/**
 * Download of a new app version. Its listener is told when the download fails.
 */
public class DownloadApk {

    public interface OnDownloadApkListener {
        void onDownError();
    }
}
