package com.lantezo.client.utils;

import org.json.JSONObject;

/**
 * JSON
 */
public class JsonUtils {

	/**
	 * 取字符串值，没有该键时返回 defaultValue。
	 */
	public static String getString(JSONObject jsonObject, String key,
			String defaultValue) {
		return jsonObject.optString(key, defaultValue);
	}
}
