/*
 * Launch gate. It first records the screen size in StaticConst, then checks a stored first-launch
 * flag. On the first run it saves the flag as 1 and shows a three-page pager; the last page has
 * YinDaoStartClickListener. On later runs it opens MainActivity at once and finishes itself, so it
 * does not stay on the back stack.
 */
package com.lantezo.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantezo.client.adapter.ViewPagerAdapter;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导
 */
public class YinDaoActivity extends Activity implements View.OnClickListener {

	private ViewPager viewPager;
	private TextView skipText;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature and the portrait lock are set before setContentView, because window
		// features cannot be requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yindao);

		initScreenSize();

		// 初始化控件
		checkFirstLaunch();

	}

	private void checkFirstLaunch() {
		// The flag is saved before the pages are shown, so a user who leaves partway through will
		// not see them again.
		int firstFlag = UserPreferences.getFirstFlag(context);
		if (firstFlag == 0) {
			// 首次进入程序
			UserPreferences.saveFirstFlag(context, 1);
			viewPager = (ViewPager) findViewById(R.id.viewpager);
			initPages();
		} else {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 初始化viewpager
	 */
	private void initPages() {
		// 创建ViewPager数据源
		List<View> views = new ArrayList<View>();
		ImageView iv_pager1 = new ImageView(this);
		// CENTER_CROP fills each page while keeping the image's aspect ratio.
		iv_pager1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		views.add(iv_pager1);
		ImageView iv_pager2 = new ImageView(this);
		iv_pager2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		views.add(iv_pager2);
		ImageView iv_pager3 = new ImageView(this);
		iv_pager3.setScaleType(ImageView.ScaleType.CENTER_CROP);
		views.add(iv_pager3);
		// 设置最后一页的点击事件
		views.get(views.size() - 1).setOnClickListener(
				new YinDaoStartClickListener(this));
		viewPager.setAdapter(new ViewPagerAdapter(views, context));
		

	}

	/**
	 * 获取物理屏幕的尺寸 高，宽
	 */
	void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The default display's width and height in pixels are stored in static StaticConst
		// fields.
		StaticConst.SCREENWIDTH = dm.widthPixels;
		StaticConst.SCREENHEIGHT = dm.heightPixels;

	}

}
