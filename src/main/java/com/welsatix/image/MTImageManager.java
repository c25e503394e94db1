/*
 * Keeps a set of PNG images, named by path or URL, decoded into pooled direct byte buffers while
 * only a small window of them stays resident. An init call builds one MTImageInfo per URL, indexed
 * both by URL in a hash and by position in either a flat list or a list of sub-lists. It then
 * starts a worker MTThread running DecodeImageTask and queues the first IMAGE_CACHE_MAX images of
 * each list. getImageFromLocal returns a decoded entry, decoding it inline or waiting for the
 * worker, and slides the window so the next images are queued and those outside it are freed.
 * Init, lookup and clear run under the manager's lock; clear resets everything for a new init and
 * release tears the worker down.
 */
package com.welsatix.image;

import android.os.Looper;
import android.util.Log;

import com.welsatix.thread.MTThread;
import com.welsatix.utils.MTByteBufferCache;
import com.welsatix.utils.MTLog;
import com.welsatix.utils.MTRunState;
import com.welsatix.utils.MTValidateUtils;
import com.nativecore.core.pngcodec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class MTImageManager {

    private static final String TAG = "MTImageManager";

    /**
     * Values of m_ImageListOrgan: IMAGE_LIST means m_ImageInfoArray holds MTImageInfo entries
     * directly, IMAGE_LISTARRAY means it holds one List<MTImageInfo> per group.
     */
    private static final int IMAGE_LIST = 0;
    private static final int IMAGE_LISTARRAY = 1;

    private static final boolean m_HaveOwnThread = true;

    private MTRunState m_RunState = MTRunState.RUN_NONE;

    /**
     * Size of the decode window per list: init queues this many images up front, and lists no
     * longer than this are never trimmed by checkImageInfoArray.
     */
    private static final int IMAGE_CACHE_MAX = 4;
    /**
     * Maps each URL to the same MTImageInfo object stored in m_ImageInfoArray; a duplicate URL
     * keeps only its last entry here while the array keeps both.
     */
    private HashMap<String, MTImageInfo> m_ImageInfoHash = null;
    private List<Object> m_ImageInfoArray = null;
    /**
     * Pool that every MTImageInfo pixel buffer is taken from and returned to.
     */
    private MTByteBufferCache m_ByteBufferCache = null;

    private MTThread m_OwnThread = null;
    /**
     * Queue feeding the worker; created together with m_OwnThread and reused across init calls.
     */
    private DecodeImageTask m_DecTask = null;
    private ExecutorService m_DecodeImageExec = null;

    private int m_ImageListOrgan = IMAGE_LIST;

    private MTGiftInfoManager m_GiftInfoManager = null;
    private MTFaceUInfoManager m_FaceUInfoManager = null;

    /**
     * Per-image lifecycle: RunInit means not decoded or freed again, RunDecing means queued for
     * the worker, RunOk holds pixels, RunErr marks a failed decode that the next window pass or
     * request resets.
     */
    private enum ImageState {
        RunNone,
        RunInit,
        RunDecing,
        RunOk,
        RunErr
    }

    /**
     * One image entry: its URL, its position (mIndex picks the sub-list, mSubIndex the place in
     * it), and the decoded pixels with their size and format. runState is volatile because the
     * worker thread writes it while getImageFromLocal polls it.
     */
    public class MTImageInfo {
        public String mUrl;
        public int mBufferSize;
        public ByteBuffer mByteBuffer;

        public int mWidth;
        public int mHeight;
        public int mBitOfPixel;
        public int mPixelFormat;

        public int mIndex = 0;
        public int mSubIndex  = 0;

        public volatile ImageState runState = ImageState.RunNone;

        public MTImageInfo(String url, int idx, int subIdx){
            runState = ImageState.RunInit;
            mUrl = new String(url);

            mByteBuffer = null;
            mIndex = idx;;
            mSubIndex = subIdx;
        }

        /**
         * Returns any previous buffer to the pool before taking one of size bytes; returns -16
         * when the pool throws or yields null, 0 otherwise.
         */
        public int allocBuffer(int size) {
            if (mByteBuffer != null) {
                m_ByteBufferCache.free(mByteBuffer);
            }

            try {
                mBufferSize = size;
                mByteBuffer = m_ByteBufferCache.alloc(mBufferSize);
            } catch (IOException e) {
                e.printStackTrace();
                return -16;
            }

            if (mByteBuffer == null) {
                return -16;
            }

            return 0;
        }

        /**
         * Drops decoded data and the buffer but keeps URL and indices, so the state goes back to
         * RunInit and a later request or window pass can decode the entry again.
         */
        public int clearT() {
            runState = ImageState.RunInit;
            if (mByteBuffer != null) {
                m_ByteBufferCache.free(mByteBuffer);
                mByteBuffer = null;
            }
            mBufferSize = 0;
            mWidth = 0;
            mHeight = 0;
            mBitOfPixel = 0;
            mPixelFormat = 0;
            return 0;
        }

        /**
         * Also forgets URL and indices, for an entry that is being discarded.
         */
        public int clear() {
            mUrl = null;
            mIndex = 0;
            mSubIndex = 0;
            return clearT();
        }
    }

    public MTImageManager(){
        m_ImageInfoHash = new HashMap<String, MTImageInfo>();
        m_ImageInfoArray = new ArrayList<Object>();
        m_ByteBufferCache = new MTByteBufferCache(MTByteBufferCache.CacheType.DIRECT, 0);
    }

    /**
     * Loads a gift config from a local folder and starts flat-list mode on its image URLs; returns
     * -19 for a null or empty folder, the config manager's own error, or -17 when it yields no URL
     * list. Calls clear first so earlier images are dropped.
     */
    public int initWithGiftInfo(String giftFolder) {
        if (giftFolder == null || giftFolder.isEmpty()) {
            return -19;
        }
        clear();

        Log.i(TAG, "initWithGiftInfo: " + giftFolder);
        if (m_GiftInfoManager == null) {
            m_GiftInfoManager = new MTGiftInfoManager();
        }
        int err = m_GiftInfoManager.initWithLocalConfig(giftFolder);
        if (err != 0) {
            return err;
        }

        List<String> imageUrl = m_GiftInfoManager.getImageUrlList();
        if (imageUrl == null) {
            return -17;
        }

        return initWithUrlList(imageUrl);
    }

    /**
     * Grouped counterpart of initWithGiftInfo: the FaceU config yields one URL list per group,
     * which goes to initWithUrlListArray after clear.
     */
    public int initWithFaceUGiftInfo(String giftFolder) {
        if (giftFolder == null || giftFolder.isEmpty()) {
            return -19;
        }
        clear();

        Log.i(TAG, "initWithFaceUGiftInfo: " + giftFolder);
        if (m_FaceUInfoManager == null) {
            m_FaceUInfoManager = new MTFaceUInfoManager();
        }

        int err = m_FaceUInfoManager.initWithLocalConfig(giftFolder);
        if (err != 0) {
            Log.e(TAG, "initWithFaceUGiftInfo: parseLocalConfig err:" + err);
            return err;
        }

        List<Object> individualImages = m_FaceUInfoManager.getGiftUrlListArray();
        if (individualImages == null) {
            return -17;
        }

        return initWithUrlListArray(individualImages);
    }

    /**
     * Unlike the folder-based inits this does not call clear, so entries are appended to whatever
     * is already held. Each element of images must be a List<String>; entry (i, j) gets mIndex i
     * and mSubIndex j.
     */
    public int initWithUrlListArray(List<Object> images) {
        synchronized (this) {
            if (images == null) {
                return -19;
            }

            for(int i=0; i<images.size(); i++) {
                List<String> list = (List<String>) images.get(i);
                List<MTImageInfo> pushList = new ArrayList<MTImageInfo>();
                m_ImageInfoArray.add(pushList);
                for(int j=0; j<list.size(); j++) {
                    String url = list.get(j);
                    MTImageInfo imageInfo = new MTImageInfo(url, i, j);
                    m_ImageInfoHash.put(url, imageInfo);
                    pushList.add(imageInfo);
                }
            }

            // The worker thread is created once; if adding the task or starting it fails,
            // m_OwnThread is reset so the next init retries, the entries already added stay, and
            // the run state is left unchanged.
            int err = 0;
            if (m_OwnThread == null) {
                m_OwnThread = new MTThread();
                m_DecTask = new DecodeImageTask();
                if ((err = m_OwnThread.addTask(m_DecTask)) != 0) {
                    m_OwnThread = null;
                    return err;
                }
                if ((err = m_OwnThread.begin()) != 0) {
                    m_OwnThread = null;
                    return err;
                }
            }

            // Prefetch walks positions first and groups second, so with groups of 6 and 2 images
            // the queue order is (0,0),(1,0),(0,1),(1,1),(0,2),(0,3): six images, the first four
            // of the larger group and both of the smaller.
            for (int i=0; i<IMAGE_CACHE_MAX; i++) {
                for (int j=0; j<m_ImageInfoArray.size(); j++) {
                    List<MTImageInfo> subList = (List<MTImageInfo>)m_ImageInfoArray.get(j);
                    if (i < subList.size()) {
                        MTImageInfo imageInfo = subList.get(i);
                        imageInfo.runState = ImageState.RunDecing;
                        m_DecTask.submit(imageInfo);
                    }
                }
            }
            m_ImageListOrgan = IMAGE_LISTARRAY;
            m_RunState = MTRunState.RUN_INIT;
            return err;
        }
    }

    /**
     * Flat-list counterpart: every entry gets mIndex 0 and mSubIndex equal to its place in the
     * list, and the same append, worker-start and prefetch rules apply.
     */
    public int initWithUrlList(List<String> images) {
        synchronized (this) {
            if (images == null) {
                return -19;
            }

            for(int i=0; i<images.size(); i++) {
                String url = images.get(i);
                MTImageInfo imageInfo = new MTImageInfo(url, 0, i);
                m_ImageInfoHash.put(url, imageInfo);
                m_ImageInfoArray.add(imageInfo);
            }

            int err = 0;
            if (m_OwnThread == null) {
                m_OwnThread = new MTThread();
                m_DecTask = new DecodeImageTask();
                if ((err = m_OwnThread.addTask(m_DecTask)) != 0) {
                    m_OwnThread = null;
                    return err;
                }

                if ((err = m_OwnThread.begin()) != 0) {
                    m_OwnThread = null;
                    return err;
                }
            }

            // Queues at most the first IMAGE_CACHE_MAX entries; with 3 URLs all three are queued
            // and, since the list never exceeds the window, none is ever freed by
            // checkImageInfoArray.
            for (int i=0; i<IMAGE_CACHE_MAX && i<m_ImageInfoArray.size(); i++) {
                    MTImageInfo imageInfo = (MTImageInfo) m_ImageInfoArray.get(i);
                    imageInfo.runState = ImageState.RunDecing;
                    m_DecTask.submit(imageInfo);
            }

            m_ImageListOrgan = IMAGE_LIST;
            m_RunState = MTRunState.RUN_INIT;
            return err;
        }
    }

    /**
     * Returns the decoded entry for url, or null when nothing is initialised, the URL is unknown,
     * or decoding failed. Holds the manager lock throughout, including while it waits.
     */
    public MTImageInfo getImageFromLocal(String url) {
        synchronized (this) {
            if (MTRunState.RUN_NONE == m_RunState) {
                return null;
            }

            long startTime = System.currentTimeMillis();

            int err = 0;
            MTImageInfo imageInfo = m_ImageInfoHash.get(url);
            if (imageInfo != null) {
                // An entry outside the window (RunInit) is decoded on the calling thread; a queued
                // one is polled every millisecond until the worker marks it RunOk or RunErr.
                // decodeImage and DecodeImageTask never take the manager lock, so waiting under it
                // does not stall the worker.
                if (imageInfo.runState == ImageState.RunInit) {
                    err = decodeImage(imageInfo);
                } else if (ImageState.RunDecing == imageInfo.runState) {
                    while (true) {
                        if (imageInfo.runState == ImageState.RunOk ||
                                imageInfo.runState == ImageState.RunErr) {
                            break;
                        }
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }

                // Slides the window around this request, then turns any state other than RunOk
                // into -18; an entry left RunErr is reset to RunInit by the clearT below, so the
                // next request decodes it inline again.
                if (err == 0) {
                    startTime = System.currentTimeMillis();
                    err = checkImageInfoArray(imageInfo);
                    if (err==0 && imageInfo.runState != ImageState.RunOk) {
                        err = -18;
                    }
                }
            }

            if (err != 0) {
                imageInfo.clearT();
                imageInfo = null;
                MTLog.e(TAG, "getImageFromLocal: ***** end *****, error: " + err);
            }
            return imageInfo;
        }
    }

    // Queues the images within IMAGE_CACHE_MAX after the requested one for decoding and frees the others.
    private int checkImageInfoList(List<Object> list, MTImageInfo requestImageInfo) {
        // Visits every other entry once, starting just after the request and wrapping past the
        // end, and tests both mSubIndex and mSubIndex plus arraySize against the window so wrapped
        // entries count. With 10 images and a request at 8 the window runs from 8 to 12: entry 1
        // matches as 11 and is queued if idle, while entry 5 (5 or 15) is freed if decoded.
        int arraySize = list.size();
        int startIndex = requestImageInfo.mSubIndex;
        int endIndex = startIndex + IMAGE_CACHE_MAX;
        for (int i=startIndex+1; i < startIndex+arraySize; i++){
            MTImageInfo imageInfo = (MTImageInfo)list.get((i) % arraySize);
            if (imageInfo == null) {
                continue;
            }
            // A failed decode is reset to RunInit here so it can be retried when it next falls in
            // the window.
            if (ImageState.RunErr == imageInfo.runState) {
                imageInfo.clearT();
                continue;
            }

            if (MTValidateUtils.isIRegionL(imageInfo.mSubIndex, startIndex, endIndex) ||
                    MTValidateUtils.isIRegionL(imageInfo.mSubIndex+arraySize, startIndex, endIndex)) {
                if (ImageState.RunInit == imageInfo.runState && m_DecTask != null) {
                    imageInfo.runState = ImageState.RunDecing;
                    m_DecTask.submit(imageInfo);
                }
            } else {
                if (ImageState.RunOk == imageInfo.runState) {
                    imageInfo.clearT();
                } else if (ImageState.RunDecing == imageInfo.runState) {
                    MTLog.e(TAG, "checkImageInfoList err state, index"+imageInfo.mSubIndex+" url:"+imageInfo.mUrl);
                }
            }
        }
        return 0;
    }

    /**
     * Picks the list that holds the request, the whole array in flat mode or sub-list mIndex in
     * grouped mode, and trims it only when it is longer than IMAGE_CACHE_MAX; returns -17 for a
     * null request and 0 otherwise.
     */
    private int checkImageInfoArray(MTImageInfo requestImageInfo) {
        if (requestImageInfo == null) {
            return -17;
        }

        if (m_ImageListOrgan == IMAGE_LIST) {
            if (m_ImageInfoArray.size() > IMAGE_CACHE_MAX) {
                return checkImageInfoList(m_ImageInfoArray, requestImageInfo);
            } else {
                return 0;
            }
        } else {
            if (requestImageInfo.mIndex < m_ImageInfoArray.size()) {
                List<Object> list =  (List<Object>) m_ImageInfoArray.get(requestImageInfo.mIndex);
                if (list != null && list.size() > IMAGE_CACHE_MAX) {
                    return checkImageInfoList(list, requestImageInfo);
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }

    /**
     * Decodes the PNG at mUrl into a fresh pooled buffer of width times height times 4 bytes, so
     * 100 by 50 pixels needs 20000 bytes. Sets RunOk on success but leaves the state alone on
     * failure, so callers record RunErr themselves; errors are -17 when the codec cannot open the
     * file, -16 when no buffer is available, or the codec's decode result. Runs on both the
     * caller's thread and the worker.
     */
    public int decodeImage(MTImageInfo imageInfo) {
        int err = 0;
        pngcodec pngDec = new pngcodec();
        long handle = pngDec.init(imageInfo.mUrl);
        if (0 == handle) {
            err = -17;
            MTLog.e(TAG, "decodeImage: pngDec.init err" + err);
        } else {
            imageInfo.mWidth = pngDec.width(handle);
            imageInfo.mHeight = pngDec.height(handle);
            imageInfo.mBitOfPixel = 32;
            imageInfo.mPixelFormat = 1;
            imageInfo.allocBuffer(imageInfo.mWidth * imageInfo.mHeight * imageInfo.mBitOfPixel / 8);
            if (imageInfo.mByteBuffer == null) {
                err = -16;
            } else {
                err = pngDec.decode(handle, imageInfo.mByteBuffer, imageInfo.mBufferSize, 0);
                if (err != 0) {
                    MTLog.e(TAG, "decodeImage: pngDec.decode err:" + err);
                } else {
                    imageInfo.runState = ImageState.RunOk;
                }
            }
        }
        // The codec handle is released on every path, including after a failed init.
        pngDec.release(handle);
        return err;
    }

    public MTGiftInfoManager getGiftInfoManager(){
        return m_GiftInfoManager;
    }

    public MTFaceUInfoManager getFaceUInfoManager(){
        return m_FaceUInfoManager;
    }

    /**
     * Drops queued but not yet started decodes, empties every list and the hash, clears both
     * config managers and the buffer pool, and returns to RUN_NONE so getImageFromLocal yields
     * null until the next init. The worker thread and task stay alive for reuse.
     */
    public void clear() {
        synchronized (this) {
            if (m_DecTask != null){
                m_DecTask.clear();
            }

            if (m_ImageInfoArray != null) {
                if (IMAGE_LISTARRAY == m_ImageListOrgan) {
                    for (int i=0; i<m_ImageInfoArray.size(); i++) {
                        List<MTImageInfo> subList =  (List<MTImageInfo>)m_ImageInfoArray.get(i);
                        subList.clear();
                    }
                }
                m_ImageInfoArray.clear();
            }

            if(m_ImageInfoHash != null){
                m_ImageInfoHash.clear();
            }

            if(m_GiftInfoManager != null){
                m_GiftInfoManager.clear();
            }

            if(m_FaceUInfoManager != null){
                m_FaceUInfoManager.clear();
            }

            if(m_ByteBufferCache != null){
                m_ByteBufferCache.clear();
            }
            m_ImageListOrgan = IMAGE_LIST;
            m_RunState =  MTRunState.RUN_NONE;
        }
    }

    /**
     * Stops and frees the worker after clear; since the hash and array become null, no init may
     * follow release.
     */
    public void release(){
        clear();

        if(m_OwnThread != null){
            m_OwnThread.end();
            m_OwnThread.release();
            m_OwnThread = null;
        }

        if(m_DecTask != null){
            m_DecTask.release();
            m_DecTask = null;
        }

        m_ImageInfoHash = null;
        m_ImageInfoArray = null;

        if(m_GiftInfoManager != null) {
            m_GiftInfoManager.release();
            m_GiftInfoManager = null;
        }

        if(m_FaceUInfoManager != null) {
            m_FaceUInfoManager.release();
            m_FaceUInfoManager = null;
        }

        if(m_ByteBufferCache != null) {
            m_ByteBufferCache.release();
            m_ByteBufferCache = null;
        }
    }

    /**
     * Worker job with its own FIFO queue, guarded by the task's lock so submissions from init or
     * window passes and removal by run don't race. Each call to run decodes at most one queued
     * image and stores RunOk or RunErr on it.
     */
    private class DecodeImageTask implements Runnable {
        private List<MTImageInfo> willDecList = null;

        public DecodeImageTask() {
            willDecList = new ArrayList<MTImageInfo>();
        }

        public int submit(MTImageInfo imageInfo) {
            if (imageInfo == null) {
                return -19;
            }
            synchronized (this) {
                willDecList.add(imageInfo);
                return 0;
            }
        }

        public int clear() {
            synchronized (this) {
                if (willDecList != null) {
                    willDecList.clear();
                }
                return 0;
            }
        }

        public void release() {
            clear();
            willDecList = null;
        }

        @Override
        public void run() {
            MTImageInfo imageInfo = null;
            synchronized (this) {
                if (willDecList.size() > 0) {
                    imageInfo = willDecList.remove(0);
                }
            }

            if (imageInfo != null) {
                int err = decodeImage(imageInfo);
                if(err != 0){
                    imageInfo.runState = ImageState.RunErr;
                } else {
                    imageInfo.runState = ImageState.RunOk;
                }
            }
        }
    }

    /**
     * Decodes one given entry and records RunOk or RunErr on it, the same as one step of
     * DecodeImageTask but without a queue.
     */
    private class ExecSingleImage implements Runnable {
        private MTImageInfo mImageInfo = null;

        public ExecSingleImage(MTImageInfo imageInfo) {
            mImageInfo = imageInfo;
        }

        @Override
        public void run() {
            int err = decodeImage(mImageInfo);
            if(err != 0){
                mImageInfo.runState = ImageState.RunErr;
            } else {
                mImageInfo.runState = ImageState.RunOk;
            }
        }
    }

    /**
     * Thread that prepares an Android Looper, flags itself as running and then blocks in
     * Looper.loop; it keeps the URL list, hash and buffer pool passed to its constructor.
     */
    class ImageDecodeThread extends Thread {
        private List<String> mImageUrlList = null;
        private HashMap<String, MTImageInfo> mImageHash = null;
        private MTByteBufferCache m_ByteBufferCache = null;

        private boolean mIsRunning = false;
        private boolean mIsQuit = false;

        private Handler mImageDecodeHandler = null;

        public ImageDecodeThread(List<String> list, HashMap<String, MTImageInfo> hash, MTByteBufferCache cache) {
            mImageUrlList = list;
            mImageHash = hash;
            m_ByteBufferCache = cache;
        }

        public void setQuit() {
            mIsQuit = true;
        }

        /**
         * Spins in 1 ms sleeps until run has set mIsRunning; an interrupt is logged and the wait
         * goes on.
         */
        public void waitRuning() {
            while (true) {
                if (mIsRunning) {
                    break;
                }
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            Looper.prepare();
            mIsRunning = true;

            // The handler is a java.util.logging.Handler whose publish, flush and close do
            // nothing.
            mImageDecodeHandler = new Handler() {
                @Override
                public void publish(LogRecord record) {
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            };

            Looper.loop();
        }
    }
}
