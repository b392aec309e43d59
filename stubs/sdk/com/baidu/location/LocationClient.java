/*
 * Stand-in for the Baidu location SDK's LocationClient (the location service), which no package
 * registry serves. It holds only the members MainActivity and LocationReceiver call.
 *
 * Once started it hands every registered listener, on the main thread, the device's last known
 * location from LocationManager (the first provider that has one), and repeats that every scan
 * span until stopped. Without a last known location nothing is handed on. No geocoder is
 * available, so when an address is asked for, the address text is the formatted coordinates.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started = false;

	private final Runnable locateTask = new Runnable() {
		@Override
		public void run() {
			BDLocation location = lastKnownLocation();
			if (location != null) {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
			// A listener may have stopped the client.
			if (started && option.scanSpan > 0) {
				// Any positive span repeats here, while the Baidu SDK locates only once for spans
				// under 1000 ms.
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(locateTask);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locateTask);
	}

	private BDLocation lastKnownLocation() {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : manager.getAllProviders()) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					String addr = null;
					if (option.isNeedAddress) {
						addr = String.format(Locale.US, "%.6f,%.6f",
								location.getLatitude(), location.getLongitude());
					}
					return new BDLocation(location.getLatitude(),
							location.getLongitude(), addr);
				}
			}
		} catch (SecurityException e) {
			// Location permission not granted: like a service without a fix, hand nothing on.
		}
		return null;
	}
}
