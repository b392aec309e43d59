package com.lantezo.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户信息与设置。未保存过的字符串读出为 ""，经纬度读出为 "0.0"。
 */
public class UserPreferences {

	private static final String NAME = "user_preferences";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private static String getString(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	private static void saveString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	// 经纬度按 double 的位保存，读出时转成文本
	private static String getDouble(Context context, String key) {
		return String.valueOf(Double.longBitsToDouble(getPreferences(context)
				.getLong(key, Double.doubleToLongBits(0.0D))));
	}

	private static void saveDouble(Context context, String key, double value) {
		getPreferences(context).edit()
				.putLong(key, Double.doubleToLongBits(value)).commit();
	}

	public static boolean isLoggedIn(Context context) {
		return getPreferences(context).getBoolean("logged_in", false);
	}

	public static void saveLoggedIn(Context context, boolean loggedIn) {
		getPreferences(context).edit().putBoolean("logged_in", loggedIn).commit();
	}

	public static String getUserId(Context context) {
		return getString(context, "user_id");
	}

	public static void saveUserId(Context context, String userId) {
		saveString(context, "user_id", userId);
	}

	public static String getLoginToken(Context context) {
		return getString(context, "login_token");
	}

	public static void saveLoginToken(Context context, String loginToken) {
		saveString(context, "login_token", loginToken);
	}

	public static String getLongitude(Context context) {
		return getDouble(context, "longitude");
	}

	public static void saveLongitude(Context context, double longitude) {
		saveDouble(context, "longitude", longitude);
	}

	public static String getLatitude(Context context) {
		return getDouble(context, "latitude");
	}

	public static void saveLatitude(Context context, double latitude) {
		saveDouble(context, "latitude", latitude);
	}

	public static String getUserPhone(Context context) {
		return getString(context, "user_phone");
	}

	public static void saveUserPhone(Context context, String phone) {
		saveString(context, "user_phone", phone);
	}

	public static String getUserName(Context context) {
		return getString(context, "user_name");
	}

	public static void saveUserName(Context context, String name) {
		saveString(context, "user_name", name);
	}

	public static String getUserSex(Context context) {
		return getString(context, "user_sex");
	}

	public static void saveUserSex(Context context, String sex) {
		saveString(context, "user_sex", sex);
	}

	public static String getUserBirthday(Context context) {
		return getString(context, "user_birthday");
	}

	public static void saveUserBirthday(Context context, String birthday) {
		saveString(context, "user_birthday", birthday);
	}

	public static String getUserPhoto(Context context) {
		return getString(context, "user_photo");
	}

	public static void saveUserPhoto(Context context, String photo) {
		saveString(context, "user_photo", photo);
	}

	public static String getUserQrCode(Context context) {
		return getString(context, "user_qrcode");
	}

	public static void saveUserQrCode(Context context, String qrCode) {
		saveString(context, "user_qrcode", qrCode);
	}

	public static String getUserScore(Context context) {
		return getString(context, "user_score");
	}

	public static void saveUserScore(Context context, String score) {
		saveString(context, "user_score", score);
	}

	// 0 表示还没有显示过引导页
	public static int getFirstFlag(Context context) {
		return getPreferences(context).getInt("first_flag", 0);
	}

	public static void saveFirstFlag(Context context, int flag) {
		getPreferences(context).edit().putInt("first_flag", flag).commit();
	}

	// 首页最后一次成功返回的数据，离线时使用
	public static String getMainCache(Context context) {
		return getString(context, "main_cache");
	}

	public static void saveMainCache(Context context, String body) {
		saveString(context, "main_cache", body);
	}

	public static void savePushEnabled(Context context, boolean enabled) {
		getPreferences(context).edit().putBoolean("push_enabled", enabled).commit();
	}
}
