/*
 * Stand-in for com.loopj.android.image.SmartImageView (the loopj "android-smart-image-view"
 * library), which no package registry serves. It holds only the constructors and the two
 * setImageUrl methods the app calls.
 *
 * The image is fetched over HTTP on a background thread and shown on the main thread; when the
 * fetch fails the fallback resource, if any, is shown. Each fetched image is also written to
 * StaticConst.web_image_cache under the file name HomeFragment.getImageCachePath computes from the
 * same URL, which is where HomeFragment's offline path reads it back.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.lantezo.client.entity.StaticConst;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartImageView extends ImageView {

	private static final String TAG = "SmartImageView";
	private static final ExecutorService executor = Executors.newFixedThreadPool(4);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	// Counts setImageUrl calls; a fetch that finishes after a newer call is not shown.
	private int requestCount = 0;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		setImageUrl(url, null);
	}

	public void setImageUrl(final String url, final Integer fallbackResource) {
		final int request = ++requestCount;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Always downloads, unlike the loopj library, which first looks in its own memory
				// and disk cache and fetches only on a miss.
				final Bitmap bitmap = fetch(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (request != requestCount) {
							return;
						}
						if (bitmap != null) {
							setImageBitmap(bitmap);
						} else if (fallbackResource != null) {
							setImageResource(fallbackResource);
						}
					}
				});
			}
		});
	}

	/** Downloads and decodes the image and stores it in the cache folder; null on failure. */
	private static Bitmap fetch(String url) {
		byte[] data;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			try {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				in.close();
				data = out.toByteArray();
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			Log.w(TAG, "fetch failed: " + url, e);
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap != null) {
			// The loopj library keeps its disk cache under the app's own cache directory, not in
			// StaticConst.web_image_cache, so only this stub fills the folder HomeFragment reads
			// offline.
			saveToCache(url, data);
		}
		return bitmap;
	}

	private static void saveToCache(String url, byte[] data) {
		File file = new File(cacheFileName(url));
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.w(TAG, "cache write failed: " + file, e);
		}
	}

	/**
	 * Same name as HomeFragment.getImageCachePath: every character other than an ASCII letter or
	 * digit becomes '+', then ten passes each turn "++" into "+".
	 */
	private static String cacheFileName(String url) {
		StringBuilder name = new StringBuilder();
		for (char c : url.toCharArray()) {
			if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
				name.append(c);
			} else {
				name.append('+');
			}
		}
		String fileName = name.toString();
		for (int i = 0; i < 10; i++) {
			fileName = fileName.replaceAll("\\+\\+", "\\+");
		}
		return StaticConst.web_image_cache + File.separator + fileName;
	}
}
