// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only what this app calls.
package com.baidu.mapapi.map;

/**
 * Describes something drawn on top of a map.
 */
public abstract class OverlayOptions {
}
