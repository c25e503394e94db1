package com.pribero.tiyushe.model.me;

import java.util.List;

/**
 * The server's entries above and below the native ones on the older Me screen.
 */
public class MeListData {
    private List<MeListEntity> top;
    private List<MeListEntity> bottom;

    public List<MeListEntity> getTop() {
        return top;
    }

    public void setTop(List<MeListEntity> top) {
        this.top = top;
    }

    public List<MeListEntity> getBottom() {
        return bottom;
    }

    public void setBottom(List<MeListEntity> bottom) {
        this.bottom = bottom;
    }
}
