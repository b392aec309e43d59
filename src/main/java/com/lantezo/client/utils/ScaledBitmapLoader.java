/*
 * Decodes an image file at reduced size: a bounds-only pass reads its dimensions, then a second
 * decode on a freshly opened stream subsamples it by a power of two.
 */
package com.lantezo.client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScaledBitmapLoader {
	public static int count = 0;
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public static List<String> bitmapPaths = new ArrayList<String>();

	public static Bitmap decodeScaled(String bitPath) throws IOException {
		BufferedInputStream original = new BufferedInputStream(
				new FileInputStream(new File(bitPath)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeStream(original, null, options);
		original.close();
		int width = options.outWidth;
		int height = options.outHeight;
		int scale = 0;
		// 缩小到宽高都不超过 1000 像素
		while (width >> scale > 1000 || height >> scale > 1000) {
			scale++;
		}
		// The first stream was consumed by the bounds pass, so the file is opened again.
		BufferedInputStream scaled = new BufferedInputStream(
				new FileInputStream(new File(bitPath)));
		options.inSampleSize = (int) Math.pow(2, scale);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeStream(scaled, null, options);
		scaled.close();
		return bitmap;
	}
}
