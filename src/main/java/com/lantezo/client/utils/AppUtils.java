package com.lantezo.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantezo.xmc.R;

import java.text.SimpleDateFormat;

/**
 * 常用工具
 */
public class AppUtils {

	public static void showToast(Context context, String text) {
		ToastUtils.showShort(context, text);
	}

	public static boolean isNotEmpty(String text) {
		return text != null && text.length() > 0;
	}

	/**
	 * 把 Unix 秒格式化为 "yyyy-MM-dd HH:mm"。
	 */
	public static String formatTime(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(DateUtils
				.toDate(seconds));
	}

	/**
	 * type 为 1 时返回 versionCode，其它值返回 versionName（如 "1.0"）。
	 */
	public static String getAppVersion(Context context, int type) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			if (type == 1) {
				return String.valueOf(info.versionCode);
			}
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 图片宽度设为屏幕宽度，高度为宽度的一半。
	 */
	public static void setImageSizeToScreenWidth(Activity activity,
			ImageView imageView) {
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.width = width;
		params.height = width / 2;
		imageView.setLayoutParams(params);
	}

	public static void setTopBarTitle(Activity activity, String title) {
		((TextView) activity.findViewById(R.id.topbarTitle)).setText(title);
	}
}
