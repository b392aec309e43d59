package com.lantezo.client.utils;

import java.util.Date;

/**
 * 日期
 */
public class DateUtils {

	/**
	 * 服务端时间为 Unix 秒。
	 */
	public static Date toDate(long seconds) {
		return new Date(seconds * 1000L);
	}
}
