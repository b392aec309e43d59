package com.lantezo.client.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

	public static void d(String tag, String msg) {
		// Log.d 不接受 null 消息，e.getMessage() 可能为 null
		Log.d(tag, String.valueOf(msg));
	}
}
