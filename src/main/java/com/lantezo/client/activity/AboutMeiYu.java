/*
 * About screen: after initView has found the version TextView, initListener fills it with "Android
 * " plus what AppUtils.getAppVersion returns for argument 2.
 */
package com.lantezo.client.activity;

import android.widget.TextView;

import com.lantezo.client.utils.AppUtils;
import com.lantezo.xmc.R;

public class AboutMeiYu extends BaseActivity {

	
	
	private TextView version;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_about_meiyu;
	}

	@Override
	protected void initView() {
		version=(TextView) findViewById(R.id.tv_version_about);
	}

	@Override
	protected void initListener() {
		version.setText("Android "+AppUtils.getAppVersion(getApplicationContext(), 2));
	}

	@Override
	protected void initData() {

	}

	
	
}
