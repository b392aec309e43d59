/*
 * Receives Baidu location fixes for MainActivity and saves their latitude and longitude to user
 * preferences. It stops the location client once a fix that carries an address has been saved.
 */
package com.lantezo.client.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.lantezo.client.utils.UserPreferences;

class LocationReceiver implements BDLocationListener {

	final MainActivity activity;
	private final LocationClient mLocClient;

	LocationReceiver(MainActivity activity, LocationClient mLocClient) {
		this.activity = activity;
		this.mLocClient = mLocClient;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		String loca = location.getAddrStr();

		// A fix with a null or empty address is ignored, and because stop is never reached, the
		// client keeps running.
		if ((loca == null) || (loca.equals(""))) {
			return;
		}
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		// A coordinate of exactly 0.0 is saved as 1.0. For example, latitude 0.0 and longitude
		// 116.4 are stored as 1.0 and 116.4.
		double latitudeTemp = latitude == 0.0D ? 1.0D : latitude;
		double longitudeTemp = longitude == 0.0D ? 1.0D : longitude;
		UserPreferences.saveLatitude(this.activity, latitudeTemp);
		UserPreferences.saveLongitude(this.activity, longitudeTemp);
		this.mLocClient.stop();
	}
}
