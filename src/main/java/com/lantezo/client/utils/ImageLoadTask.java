/*
 * Downloads an image on an AsyncTask background thread and shows it in the SmartImageView given to
 * the constructor. doInBackground passes the first execute argument through loadBitmap to
 * downloadBitmap, and onPostExecute hands the result to showBitmap.
 */
package com.lantezo.client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.loopj.android.image.SmartImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoadTask extends AsyncTask {
	private SmartImageView imageView = null;
	/**
	 * Static, so it counts images shown across all tasks; it is only printed.
	 */
	private static int loadCount = 0;

	@Override
	protected Object doInBackground(Object... params) {
		// params[0] must be a String, otherwise the cast throws ClassCastException.
		return loadBitmap((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}

	public ImageLoadTask(SmartImageView imageView) {
		this.imageView = imageView;
	}

	protected Bitmap loadBitmap(String... params) {
		return downloadBitmap(params[0]);
	}

	protected void showBitmap(Bitmap result) {
		super.onPostExecute(result);

		loadCount++;
		System.out.println("co = " + loadCount);

		// result is null when the download or decode failed, and the view then gets a null bitmap.
		imageView.setImageBitmap(result);
	}

	public static Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) (new URL(url))
					.openConnection();

			// SET Connection Settings
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);

			InputStream stream = conn.getInputStream();

			bitmap = BitmapFactory.decodeStream(stream);

			stream.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}

		return bitmap;

	}
}
