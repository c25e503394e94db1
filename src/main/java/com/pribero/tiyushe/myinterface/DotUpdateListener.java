package com.pribero.tiyushe.myinterface;

public interface DotUpdateListener {
    /**
     * Unread comments and messages together.
     */
    void dotUpdate(int count);
}
