package com.welsatix.utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A pool of byte buffers: free() keeps a buffer for reuse and alloc() hands back a kept one that
 * is large enough before it allocates a new direct one. maxCacheSize caps the bytes kept; 0 keeps all.
 */
public class MTByteBufferCache {
    public enum CacheType {
        DIRECT
    }

    private final int m_MaxCacheSize;
    private List<ByteBuffer> m_FreeList = new ArrayList<ByteBuffer>();
    private int m_FreeSize = 0;

    public MTByteBufferCache(CacheType type, int maxCacheSize) {
        m_MaxCacheSize = maxCacheSize;
    }

    /**
     * A buffer with position 0 and limit size. Throws for a size below 1 or after release().
     */
    public synchronized ByteBuffer alloc(int size) throws IOException {
        if (m_FreeList == null) {
            throw new IOException("cache released");
        }
        if (size <= 0) {
            throw new IOException("bad size " + size);
        }
        for (int i = 0; i < m_FreeList.size(); i++) {
            ByteBuffer buffer = m_FreeList.get(i);
            if (buffer.capacity() >= size) {
                m_FreeList.remove(i);
                m_FreeSize -= buffer.capacity();
                buffer.clear();
                buffer.limit(size);
                return buffer;
            }
        }
        return ByteBuffer.allocateDirect(size);
    }

    public synchronized void free(ByteBuffer buffer) {
        if (buffer == null || m_FreeList == null) {
            return;
        }
        if (m_MaxCacheSize > 0 && m_FreeSize + buffer.capacity() > m_MaxCacheSize) {
            return;
        }
        m_FreeList.add(buffer);
        m_FreeSize += buffer.capacity();
    }

    /** Drops the kept buffers. */
    public synchronized void clear() {
        if (m_FreeList != null) {
            m_FreeList.clear();
        }
        m_FreeSize = 0;
    }

    public synchronized void release() {
        clear();
        m_FreeList = null;
    }
}
