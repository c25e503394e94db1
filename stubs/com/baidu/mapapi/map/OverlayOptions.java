// Stand-in for the Baidu Map SDK, which Maven Central does not serve: what BaiduMap.addOverlay is given.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
