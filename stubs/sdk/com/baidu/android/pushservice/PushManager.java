/*
 * Stand-in for the Baidu Push SDK's PushManager, which no package registry serves. It holds only
 * startWork, which MainActivity calls. No push service is bound: the call is only logged.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		Log.d("PushManager", "startWork(" + loginType + ", " + apiKey + ")");
	}
}
