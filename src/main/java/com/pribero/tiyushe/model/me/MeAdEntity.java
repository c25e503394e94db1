/*
 * Holds two lists of AykAdEntity, top and bottom. Both stay null until set, and each getter
 * returns the stored list itself, so a caller's edits show here.
 */
package com.pribero.tiyushe.model.me;

import com.pribero.tiyushe.model.ad.AykAdEntity;

import java.util.List;

public class MeAdEntity {
    private List<AykAdEntity> top;
    private List<AykAdEntity> bottom;

    public List<AykAdEntity> getTop() {
        return top;
    }

    public void setTop(List<AykAdEntity> top) {
        this.top = top;
    }

    public List<AykAdEntity> getBottom() {
        return bottom;
    }

    public void setBottom(List<AykAdEntity> bottom) {
        this.bottom = bottom;
    }
}
