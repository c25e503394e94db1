// Stand-in for the LeCloud download SDK's DownloadCenter, which Maven Central does not serve: keeps the download list in memory (starting from the one -Dlecloud.downloads names) and moves records between waiting, downloading and stopped as callers ask; it downloads nothing.
package com.lecloud.sdk.download.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * One per process. States: 0 waiting, 1 downloading, 2 stopped, 3 finished (only records kept
 * from an earlier run can be finished; nothing finishes or fails here). At most {@link #setMaxDownloadThread} records
 * are downloading at once (no limit until set); the rest wait and start in list order as slots
 * free up. Observers are told on the main thread, after the change is made.
 */
public class DownloadCenter {

    static final int STATE_WAIT = 0;
    static final int STATE_DOWNLOADING = 1;
    static final int STATE_STOP = 2;

    private static DownloadCenter instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<LeDownloadInfo> downloadInfos = new ArrayList<>();
    private final List<LeDownloadObserver> observers = new ArrayList<>();
    private int maxDownloadThread = Integer.MAX_VALUE;
    private boolean showMsg = true;

    /**
     * Starts with the download list the SDK kept from an earlier run: the records of the JSON array
     * in the file -Dlecloud.downloads names (vu, string1..4, fileName, fileSavePath, fileLength,
     * progress, downloadState...), none without it.
     */
    private DownloadCenter() {
        String file = System.getProperty("lecloud.downloads");
        if (file != null) {
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                byte[] bytes = new byte[(int) in.length()];
                in.readFully(bytes);
                downloadInfos.addAll(JSON.parseObject(new String(bytes, "UTF-8"),
                        new TypeReference<List<LeDownloadInfo>>() {
                        }, Feature.SupportNonPublicField));
            } catch (IOException e) {
                throw new IllegalStateException("can't read " + file, e);
            }
        }
    }

    public static synchronized DownloadCenter getInstances(Context context) {
        if (instance == null) {
            instance = new DownloadCenter();
        }
        return instance;
    }

    /**
     * A copy of the download list, in the order records were added.
     */
    public synchronized List<LeDownloadInfo> getDownloadInfoList() {
        return new ArrayList<>(downloadInfos);
    }

    /**
     * Whether the SDK may show its own messages; the stand-in shows none either way.
     */
    public void allowShowMsg(boolean show) {
        showMsg = show;
    }

    public synchronized void setMaxDownloadThread(int max) {
        maxDownloadThread = max;
        schedule();
    }

    public synchronized void registerDownloadObserver(LeDownloadObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregisterDownloadObserver(LeDownloadObserver observer) {
        observers.remove(observer);
    }

    /**
     * Adds the record (once; the same video at the same rate is not added twice) and queues it.
     */
    public synchronized void downloadVideo(final LeDownloadInfo info) {
        if (find(info) != null) {
            return;
        }
        info.setDownloadState(STATE_WAIT);
        downloadInfos.add(info);
        notifyObservers(new Event() {
            @Override
            public void tell(LeDownloadObserver observer) {
                observer.onDownloadInit(info, info.getVu());
            }
        });
        schedule();
        notifyWait(info);
    }

    public synchronized void stopDownload(LeDownloadInfo info) {
        LeDownloadInfo record = find(info);
        if (record != null && stop(record)) {
            schedule();
        }
    }

    public synchronized void stopAllDownload() {
        for (LeDownloadInfo record : new ArrayList<>(downloadInfos)) {
            stop(record);
        }
    }

    public synchronized void resumeDownload(LeDownloadInfo info) {
        requeue(find(info));
    }

    public synchronized void retryDownload(LeDownloadInfo info) {
        requeue(find(info));
    }

    /**
     * Removes the record; {@code deleteFile} would also delete what was fetched, and nothing was.
     */
    public synchronized void cancelDownload(LeDownloadInfo info, boolean deleteFile) {
        final LeDownloadInfo record = find(info);
        if (record == null) {
            return;
        }
        downloadInfos.remove(record);
        notifyObservers(new Event() {
            @Override
            public void tell(LeDownloadObserver observer) {
                observer.onDownloadCancel(record);
            }
        });
        schedule();
    }

    private LeDownloadInfo find(LeDownloadInfo info) {
        if (info == null) {
            return null;
        }
        for (LeDownloadInfo record : downloadInfos) {
            if (record == info || (record.getVu() != null && record.getVu().equals(info.getVu())
                    && (record.getRateText() == null ? info.getRateText() == null : record.getRateText().equals(info.getRateText())))) {
                return record;
            }
        }
        return null;
    }

    private boolean stop(final LeDownloadInfo record) {
        int state = record.getDownloadState();
        if (state != STATE_DOWNLOADING && state != STATE_WAIT) {
            return false;
        }
        record.setDownloadState(STATE_STOP);
        notifyObservers(new Event() {
            @Override
            public void tell(LeDownloadObserver observer) {
                observer.onDownloadStop(record);
            }
        });
        return true;
    }

    private void requeue(LeDownloadInfo record) {
        if (record == null) {
            return;
        }
        int state = record.getDownloadState();
        if (state == STATE_DOWNLOADING || state == STATE_WAIT) {
            return;
        }
        record.setDownloadState(STATE_WAIT);
        schedule();
        notifyWait(record);
    }

    /**
     * Starts waiting records while slots are free.
     */
    private void schedule() {
        int running = 0;
        for (LeDownloadInfo record : downloadInfos) {
            if (record.getDownloadState() == STATE_DOWNLOADING) {
                running++;
            }
        }
        for (final LeDownloadInfo record : downloadInfos) {
            if (running >= maxDownloadThread) {
                break;
            }
            if (record.getDownloadState() == STATE_WAIT) {
                record.setDownloadState(STATE_DOWNLOADING);
                running++;
                notifyObservers(new Event() {
                    @Override
                    public void tell(LeDownloadObserver observer) {
                        observer.onDownloadStart(record);
                    }
                });
            }
        }
    }

    /**
     * Tells the observers that the record waits for a slot, if it does.
     */
    private void notifyWait(final LeDownloadInfo record) {
        if (record.getDownloadState() != STATE_WAIT) {
            return;
        }
        notifyObservers(new Event() {
            @Override
            public void tell(LeDownloadObserver observer) {
                observer.onDownloadWait(record);
            }
        });
    }

    private interface Event {
        void tell(LeDownloadObserver observer);
    }

    private void notifyObservers(final Event event) {
        final List<LeDownloadObserver> targets = new ArrayList<>(observers);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LeDownloadObserver observer : targets) {
                    event.tell(observer);
                }
            }
        });
    }
}
