package com.lantezo.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.lantezo.xmc.R;

/**
 * Full-screen splash that moves on after a fixed delay.
 */
public class SplashActivity extends BaseActivity {
	
	/**
	 * Time in milliseconds before SplashJumpRunnable runs.
	 */
	private final int delayMillis = 2000;

	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// 去掉Activity上面的状态栏
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

	@Override
	protected int getLayoutId() {

		return R.layout.activity_splash;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

		// The Handler posts to the current thread's looper, so the runnable runs there after 2
		// seconds, unless the splash is destroyed first.
		handler.postDelayed(new SplashJumpRunnable(this), delayMillis);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	
	
}
