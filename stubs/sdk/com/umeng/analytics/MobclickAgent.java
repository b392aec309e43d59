/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics), which no package
 * registry serves. It holds only the members BaseActivity and MainActivity call, under the SDK's
 * names for them.
 * Nothing is sent anywhere: every call is only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void setDebugMode(boolean enabled) {
		Log.d(TAG, "setDebugMode(" + enabled + ")");
	}

	public static void openActivityDurationTrack(boolean enabled) {
		Log.d(TAG, "openActivityDurationTrack(" + enabled + ")");
	}

	public static void updateOnlineConfig(Context context) {
		Log.d(TAG, "updateOnlineConfig(" + context.getClass().getName() + ")");
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume(" + context.getClass().getName() + ")");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause(" + context.getClass().getName() + ")");
	}
}
