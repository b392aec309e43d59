/*
 * Stand-in for the Baidu location SDK's BDLocationListener, which no package registry serves.
 * It holds only onReceiveLocation, which activity/LocationReceiver implements.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
