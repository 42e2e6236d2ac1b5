// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only what this app calls.
package com.baidu.location;

/**
 * Receives each location fix.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
