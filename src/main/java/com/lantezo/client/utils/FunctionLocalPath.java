/*
 * Builds storage paths under one root on external storage, chosen by PathType; the constructor
 * only shows a short toast when external storage is not mounted.
 */
package com.lantezo.client.utils;

import android.content.Context;
import android.os.Environment;

/**
 * 存储路径
 * 
 */
public class FunctionLocalPath {
	private static final String rootPath = Environment
			.getExternalStorageDirectory().getPath() + "/mikaibaobao/";

	public enum PathType {
		ROOT, CAMERA, APP, CACHE, FILE, DOWNLOAD, SMALL_IMG_CACHE, DOWNLOADER,
	};

	public FunctionLocalPath(Context ctx) {
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			ToastUtils.showShort(ctx, "sdcard\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		}

	}

	/**
	 * 获取存储路径
	 */
	public static String getPath(PathType type) {
		// CAMERA has no case and falls to default, returning an empty string; the root is read
		// once when the class loads.
		switch (type) {
		case ROOT:
			return rootPath;
		case APP:
			return rootPath + "/app/";
		case CACHE:
			return rootPath + "/cache/";
		case FILE:
			return rootPath + "file" + "/";
		case DOWNLOAD: // 下载目录
			return rootPath + "download" + "/";
		case SMALL_IMG_CACHE:
			return rootPath + "cache/img/small/";
		case DOWNLOADER:
			return rootPath + "/downloader/";
		default:
			return "";
		}
	}
}
