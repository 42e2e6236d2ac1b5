// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only what this app calls.
package com.baidu.mapapi.map;

/**
 * A change of a map's status, applied with BaiduMap.setMapStatus.
 */
public class MapStatusUpdate {

    final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }
}
