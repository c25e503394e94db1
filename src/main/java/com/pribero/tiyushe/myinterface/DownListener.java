package com.pribero.tiyushe.myinterface;

import com.pribero.tiyushe.model.me.MyLeDownloadInfo;

/**
 * Actions a download row hands to its screen, and the count of unfinished downloads.
 */
public interface DownListener {

    void delete(MyLeDownloadInfo item);

    void pause(MyLeDownloadInfo item);

    void smoothOpenMenu(int position);

    void downNum(int num);
}
