// Stand-in for the Baidu Map SDK, which Maven Central does not serve: something drawn on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
