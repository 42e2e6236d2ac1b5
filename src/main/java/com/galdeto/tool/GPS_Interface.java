/*
 * Callback interface that reports whether GPS is switched on or off.
 */
package com.galdeto.tool;

/**
 * GPS开关状态回调接口
 * 
 */
public interface GPS_Interface {

	void gpsSwitchState(boolean gpsEnable);

}
