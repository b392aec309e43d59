/*
 * Shows short or long toasts from a string or a string resource id; every overload does nothing
 * for a null Context, and the resource-id overloads log exceptions through LogUtils instead of
 * throwing.
 */
package com.lantezo.client.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 * 
 * 
 */
public class ToastUtils {
	protected static final String TAG = "CustomToast";

	/**
	 * A String argument selects this overload rather than the CharSequence one; both behave the
	 * same.
	 */
	public static void showLong(Context ctx, String str) {
		if (ctx != null) {
			Toast.makeText(ctx, str, Toast.LENGTH_LONG).show();
		}
	}

	public static void showShort(Context ctx, int strId) {
		if (ctx != null) {
			try {

				Toast.makeText(ctx, ctx.getString(strId), Toast.LENGTH_SHORT)
						.show();
			} catch (Exception e) {
				LogUtils.d(TAG, e.getMessage());
			}
		}
	}

	public static void showShort(Context ctx, CharSequence str) {
		if (ctx != null) {
			Toast.makeText(ctx, str, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLong(Context ctx, int strId) {
		if (ctx != null) {
			try {
				Toast.makeText(ctx, ctx.getString(strId), Toast.LENGTH_LONG)
						.show();
			} catch (Exception e) {
				LogUtils.d(TAG, e.getMessage());
			}
		}
	}

	public static void showLong(Context ctx, CharSequence str) {
		if (ctx != null) {
			Toast.makeText(ctx, str, Toast.LENGTH_LONG).show();
		}
	}
}
