// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only what this app calls.
package com.baidu.mapapi.map;

/**
 * Makes MapStatusUpdates.
 */
public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate(mapStatus);
    }
}
