package com.pribero.tiyushe.myinterface;

/**
 * Taps on an image grid: the add tile, an image, an image's delete button.
 */
public interface UploadImageLisenter {
    void addImage();

    void LookImage(int position);

    void deleteImage(int position);
}
