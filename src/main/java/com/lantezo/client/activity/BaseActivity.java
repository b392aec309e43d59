/*
 * Common base for screens. onCreate removes the title bar and locks portrait before
 * super.onCreate, inflates getLayoutId(), stores context and sets up MobclickAgent. It then calls
 * initView, initData and initListener in that order, so subclasses can use their views in initData
 * and attach listeners last. onResume and onPause report each screen to MobclickAgent.
 */
package com.lantezo.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity {
    public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		context = this;
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		initView();
		initData();
		initListener();
	}
	public void breakss(View view){
		finish();
	}
	
	@Override  
	public void onResume() {       
		super.onResume(); 
		MobclickAgent.onResume(this); 	
	} 
	@Override 
	public void onPause() {       
		super.onPause();      
		MobclickAgent.onPause(this);  
	}
	

	protected abstract int getLayoutId();

	protected abstract void initView();

	protected abstract void initListener();

	protected abstract void initData();
}
