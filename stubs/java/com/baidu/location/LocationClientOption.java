// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only what this app calls.
package com.baidu.location;

/**
 * How a LocationClient reports: once per start (scan span under 1000 ms) or every scan span
 * milliseconds, and with or without the address.
 */
public class LocationClientOption {

    int scanSpan;
    boolean isNeedAddress;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
