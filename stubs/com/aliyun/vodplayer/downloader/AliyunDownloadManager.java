// Stand-in for the Aliyun VOD SDK's AliyunDownloadManager, which Maven Central does not serve: keeps the medias callers add in memory and starts/stops them as asked; it downloads nothing.
package com.aliyun.vodplayer.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One per process. "Downloading" medias are those started or waiting; "unfinished"
 * ones are the others that have not completed (none ever completes here). Listeners are told on
 * the main thread.
 */
public class AliyunDownloadManager {

    private static AliyunDownloadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AliyunDownloadMediaInfo> medias = new ArrayList<>();
    private final List<AliyunDownloadInfoListener> listeners = new ArrayList<>();
    private AliyunDownloadInfoListener downloadInfoListener;
    private AliyunRefreshPlayAuthCallback refreshAuthCallback;

    /**
     * Starts with the unfinished medias the SDK kept from an earlier run: the video ids listed in
     * -Daliyun.downloads (comma-separated), none without it.
     */
    private AliyunDownloadManager() {
        for (String vid : System.getProperty("aliyun.downloads", "").split(",")) {
            if (!vid.trim().isEmpty()) {
                AliyunDownloadMediaInfo media = new AliyunDownloadMediaInfo();
                media.setVid(vid.trim());
                medias.add(media);
            }
        }
    }

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliyunDownloadManager();
        }
        return instance;
    }

    /**
     * Kept for a download whose auth runs out; no download runs here, so it is never asked.
     */
    public void setRefreshAuthCallBack(AliyunRefreshPlayAuthCallback callback) {
        refreshAuthCallback = callback;
    }

    /**
     * The one listener set this way (replacing the previous one); listeners added with
     * {@link #addDownloadInfoListener} are told too.
     */
    public synchronized void setDownloadInfoListener(AliyunDownloadInfoListener listener) {
        downloadInfoListener = listener;
    }

    public synchronized void addDownloadInfoListener(AliyunDownloadInfoListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeDownloadInfoListener(AliyunDownloadInfoListener listener) {
        listeners.remove(listener);
    }

    public synchronized List<AliyunDownloadMediaInfo> getDownloadingMedias() {
        List<AliyunDownloadMediaInfo> list = new ArrayList<>();
        for (AliyunDownloadMediaInfo media : medias) {
            if (media.getStatus() == AliyunDownloadMediaInfo.Status.Start
                    || media.getStatus() == AliyunDownloadMediaInfo.Status.Wait) {
                list.add(media);
            }
        }
        return list;
    }

    public synchronized List<AliyunDownloadMediaInfo> getUnfinishedDownload() {
        List<AliyunDownloadMediaInfo> list = new ArrayList<>();
        for (AliyunDownloadMediaInfo media : medias) {
            AliyunDownloadMediaInfo.Status status = media.getStatus();
            if (status == AliyunDownloadMediaInfo.Status.Idle || status == AliyunDownloadMediaInfo.Status.Stop
                    || status == AliyunDownloadMediaInfo.Status.Error) {
                list.add(media);
            }
        }
        return list;
    }

    public synchronized void addDownloadMedia(AliyunDownloadMediaInfo media) {
        if (media != null && !medias.contains(media)) {
            media.setStatus(AliyunDownloadMediaInfo.Status.Idle);
            medias.add(media);
        }
    }

    public synchronized void startDownloadMedia(final AliyunDownloadMediaInfo media) {
        if (media == null || media.getStatus() == AliyunDownloadMediaInfo.Status.Start) {
            return;
        }
        if (!medias.contains(media)) {
            medias.add(media);
        }
        media.setStatus(AliyunDownloadMediaInfo.Status.Start);
        notifyListeners(new Event() {
            @Override
            public void tell(AliyunDownloadInfoListener listener) {
                listener.onStart(media);
            }
        });
    }

    public synchronized void stopDownloadMedia(final AliyunDownloadMediaInfo media) {
        if (media == null || !medias.contains(media)) {
            return;
        }
        AliyunDownloadMediaInfo.Status status = media.getStatus();
        if (status != AliyunDownloadMediaInfo.Status.Start && status != AliyunDownloadMediaInfo.Status.Wait) {
            return;
        }
        media.setStatus(AliyunDownloadMediaInfo.Status.Stop);
        notifyListeners(new Event() {
            @Override
            public void tell(AliyunDownloadInfoListener listener) {
                listener.onStop(media);
            }
        });
    }

    public synchronized void removeDownloadMedia(AliyunDownloadMediaInfo media) {
        medias.remove(media);
    }

    private interface Event {
        void tell(AliyunDownloadInfoListener listener);
    }

    private void notifyListeners(final Event event) {
        final List<AliyunDownloadInfoListener> targets = new ArrayList<>(listeners);
        if (downloadInfoListener != null && !targets.contains(downloadInfoListener)) {
            targets.add(downloadInfoListener);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AliyunDownloadInfoListener listener : targets) {
                    event.tell(listener);
                }
            }
        });
    }
}
