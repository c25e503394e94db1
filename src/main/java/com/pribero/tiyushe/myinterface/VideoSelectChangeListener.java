package com.pribero.tiyushe.myinterface;

/**
 * Told when the set of rows selected for deletion changes.
 */
public interface VideoSelectChangeListener {

    void selectChange();
}
