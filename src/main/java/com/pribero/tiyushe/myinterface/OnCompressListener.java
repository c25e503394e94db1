package com.pribero.tiyushe.myinterface;

import java.io.File;

/**
 * Hears an image compression: its start, and the compressed file (null when it failed).
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);
}
