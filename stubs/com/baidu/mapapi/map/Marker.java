// Stand-in for the Baidu Map SDK, which Maven Central does not serve: a marker on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final BitmapDescriptor icon;
    private final LatLng position;
    private final String title;

    Marker(BitmapDescriptor icon, LatLng position, String title) {
        this.icon = icon;
        this.position = position;
        this.title = title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** Markers are not stacked here: every one is on level 0. */
    public int getZIndex() {
        return 0;
    }
}
