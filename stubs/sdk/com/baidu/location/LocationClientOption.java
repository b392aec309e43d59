/*
 * Stand-in for the Baidu location SDK's LocationClientOption, which no package registry serves.
 * It holds only the setters MainActivity calls. LocationClient reads the scan span and the
 * address flag; the mode and coordinate type are kept but change nothing, since the stand-in
 * hands on the device's own coordinates.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		/**
		 * Only this mode exists here; the SDK also offers Battery_Saving and Device_Sensors.
		 */
		Hight_Accuracy
	}

	LocationMode locationMode;
	String coorType;
	int scanSpan;
	boolean isNeedAddress;

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
