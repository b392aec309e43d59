/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics), which no package
 * registry serves. It holds only the members BaseActivity calls, under the names it calls them by.
 * Nothing is sent anywhere: every call is only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void e(boolean enabled) {
		Log.d(TAG, "e(" + enabled + ")");
	}

	public static void d(boolean enabled) {
		Log.d(TAG, "d(" + enabled + ")");
	}

	public static void d(Context context) {
		Log.d(TAG, "d(" + context.getClass().getName() + ")");
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume(" + context.getClass().getName() + ")");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause(" + context.getClass().getName() + ")");
	}
}
