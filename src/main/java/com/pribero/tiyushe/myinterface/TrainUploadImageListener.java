package com.pribero.tiyushe.myinterface;

/**
 * Taps on an image upload grid; position is the number the grid was given with its listener.
 */
public interface TrainUploadImageListener {
    void addImage(int position);

    void deleteImage(int position, int index);
}
