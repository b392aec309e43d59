/*
 * Serves a fixed list of guide pages to a ViewPager and fills the first three ImageView pages with
 * their guide drawables as each page is created. instantiateItem decodes the drawable and, when
 * the image is larger than the screen size held in StaticConst in both directions, crops it to
 * that size. It then adds the page at index 0 of the container and returns the page; destroyItem
 * removes the same list entry.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.xmc.R;

import java.util.List;

/**
 * Pager whose pages are the given views themselves: instantiateItem returns the page view as its
 * key, so isViewFromObject only needs an identity check.
 */
public class ViewPagerAdapter extends PagerAdapter{
	/**
	 * Held by reference, and getCount reads its size, so the list must not change size without
	 * notifying the adapter.
	 */
	private List<View> pageViews = null;
	private Context context;

	public ViewPagerAdapter(List<View> views,Context context) {

		pageViews = views;
		this.context = context;
	}

	@Override
	public int getCount() {

		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		((ViewPager) container).removeView(pageViews.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Pages 0 to 2 are cast to ImageView below, so those list entries must be ImageViews or
		// the cast throws ClassCastException.
		View page = pageViews.get(position);

		System.out.println(StaticConst.SCREENWIDTH+"  ---=====-----  "+StaticConst.SCREENHEIGHT);
		
		// Only positions 0 to 2 get a guide image; any other page keeps whatever its view already
		// shows.
		switch (position) {
		case 0:
			
			// Decoded anew each time the page is instantiated; nothing keeps the bitmap between
			// calls.
			Bitmap bm = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yindao1);   
			Bitmap newbm = null;
			// Crops only when the image is larger than the screen in both dimensions, keeping the
			// top-left region: a 1080x1920 image on a 720x1280 screen keeps its top-left 720x1280.
			// Otherwise the decoded bitmap is shown as it is.
			if (bm.getWidth() > StaticConst.SCREENWIDTH && bm.getHeight() > StaticConst.SCREENHEIGHT) {
				newbm = Bitmap.createBitmap(bm, 0, 0, StaticConst.SCREENWIDTH, StaticConst.SCREENHEIGHT);
			}else {
				newbm = bm;
			}
			((ImageView)page).setImageBitmap(newbm);
			
			break;
		case 1:
			
			Bitmap bm1 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yindao2);   
			Bitmap newbm1 = null;
			if (bm1.getWidth() > StaticConst.SCREENWIDTH && bm1.getHeight() > StaticConst.SCREENHEIGHT) {
				newbm1 = Bitmap.createBitmap(bm1, 0, 0, StaticConst.SCREENWIDTH, StaticConst.SCREENHEIGHT);
			}else {
				newbm1 = bm1;
			}
			((ImageView)page).setImageBitmap(newbm1);
			break;
		case 2:
			
			Bitmap bm2 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yindao3);   
			Bitmap newbm2 = null;
			if (bm2.getWidth() > StaticConst.SCREENWIDTH && bm2.getHeight() > StaticConst.SCREENHEIGHT) {
				newbm2 = Bitmap.createBitmap(bm2, 0, 0, StaticConst.SCREENWIDTH, StaticConst.SCREENHEIGHT);
			}else {
				newbm2 = bm2;
			}
			((ImageView)page).setImageBitmap(newbm2);
			break;

		default:
			break;
		}
		
		((ViewPager) container).addView(page, 0);

		// Returns the same view that was added, which is the object isViewFromObject compares
		// against.
		return pageViews.get(position);
	}
}
