/*
 * Draws the image through a circular clip whose radius is half the shorter side and whose centre
 * is the centre of the view, so a view that is not square still shows a circle.
 */
package com.lantezo.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.loopj.android.image.SmartImageView;

/**
 * SmartImageView whose picture is drawn clipped to the largest circle centred in the view.
 */
public class ImageCircleView extends SmartImageView {

	private Path circle = new Path();

	public ImageCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The path is reused on every draw, so it is reset first; otherwise circles from earlier
		// sizes would pile up in it.
		circle.reset();
		circle.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
		// save and restore limit the clip to this one draw.
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
