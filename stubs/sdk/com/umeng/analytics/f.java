/*
 * Stand-in for the Umeng analytics SDK's class com.umeng.analytics.f, which no package registry
 * serves. It holds only the static members MainActivity calls (b from onResume, a from onPause).
 * Nothing is sent anywhere: every call is only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class f {

	private static final String TAG = "umeng.f";

	public static void a(Context context) {
		Log.d(TAG, "a(" + context.getClass().getName() + ")");
	}

	public static void b(Context context) {
		Log.d(TAG, "b(" + context.getClass().getName() + ")");
	}

	public static void d(boolean enabled) {
		Log.d(TAG, "d(" + enabled + ")");
	}

	public static void d(Context context) {
		Log.d(TAG, "d(" + context.getClass().getName() + ")");
	}

	public static void e(boolean enabled) {
		Log.d(TAG, "e(" + enabled + ")");
	}
}
