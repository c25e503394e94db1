package com.pribero.tiyushe.myinterface;

import java.io.File;

/**
 * Progress of an image compression: started, then the compressed file (null when it failed).
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);
}
