/*
 * Host screen of the app. It runs in portrait with no title bar and swaps one of five fragments
 * into ll_content as bottom-bar tabs are chosen. In onCreate it sets up analytics, the bottom bar
 * and the image cache path, which also opens tab 0. It then starts a location client and the push
 * service. Tabs 2 and 3 need a logged-in user; otherwise the tab opens LoginActivity instead.
 * onResume and onPause report to the analytics agent.
 */
package com.lantezo.client.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.fragment.FoundFragment;
import com.lantezo.client.fragment.MyAppointmentFragment;
import com.lantezo.client.fragment.HomeFragment;
import com.lantezo.client.fragment.IFragment;
import com.lantezo.client.fragment.QRCodeFragment;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.client.view.BottomBar;
import com.lantezo.xmc.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MainActivity extends FragmentActivity implements View.OnClickListener, BottomBar.OnTabSelectedListener{
     
     private BottomBar bottomBar;
     
     private Fragment currentFragment = null;
     
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         // Window features must be requested before setContentView, so this runs first in
         // onCreate.
         this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置成竖屏显示
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_main);
         
         MobclickAgent.setDebugMode(true);
 		
         // Turns off automatic per-activity duration tracking; onResume and onPause still report
         // session start and end.
         MobclickAgent.openActivityDurationTrack(false);
 		
         MobclickAgent.updateOnlineConfig(MainActivity.this);
         
         this.initBottomBar();
         // Besides setting the cache path, this calls onTabSelected(0), so the home fragment is
         // shown on launch.
         this.initCacheDir();
         this.setBottomBarListener();
         
         //启动定位
         initLocation();
         //初始化push推送服务
         PushManager.startWork(this, 
                         0, 
                         "");
     }
     
     protected void initBottomBar(){
         bottomBar=(BottomBar) findViewById(R.id.bottombar);
     }
     
     protected void setBottomBarListener() {
         bottomBar.setOnTabSelectedListener(this);
     }
     
     protected void initCacheDir(){
         // The path is the app cache directory plus a separator plus "web_image_cache", kept in a
         // static field for other code to read.
         StaticConst.web_image_cache=getCacheDir().getAbsolutePath()+File.separator+"web_image_cache";
         System.out.println("----缓存路径："+StaticConst.web_image_cache);
         this.onTabSelected(0);
     }
     
     @Override
     public void onClick(View v) {
     }
     
     @Override
     public void onTabSelected(int index) {
         FragmentManager fm=getSupportFragmentManager();
         FragmentTransaction ft=fm.beginTransaction();
         //在事务中执行Fragment替换动作
         boolean isLoggedIn=UserPreferences.isLoggedIn(MainActivity.this);
         // When a logged-out user picks tab 2 or 3, break leaves the transaction empty, so the
         // commit below changes nothing and the current fragment stays. An index outside 0 to 4
         // also replaces nothing.
         switch(index){
         case 0:
             ft.replace(R.id.ll_content, new HomeFragment());
             break;
         case 1:
             ft.replace(R.id.ll_content, new FoundFragment());
             break;
         case 2:
             if(!isLoggedIn){
                 MainActivity.this.startActivity(new Intent(MainActivity.this,LoginActivity.class));
                 break;
             }
             ft.replace(R.id.ll_content, new QRCodeFragment());
             break;
         case 3:
             if(!isLoggedIn){
                 MainActivity.this.startActivity(new Intent(MainActivity.this,LoginActivity.class));
                 break;
             }
             ft.replace(R.id.ll_content, new MyAppointmentFragment());
             break;
         case 4:
             ft.replace(R.id.ll_content, new IFragment());
             break;
         }
         
         // Every selection builds a new fragment instance, so the replaced fragment's state is not
         // kept.
         ft.commit();
     }
     
     private void initLocation(){
 		// The client is a local variable, but it is handed to LocationReceiver along with this
 		// activity.
 		LocationClient mLocationClient = new LocationClient(this);
 		LocationClientOption option = new LocationClientOption();
 		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
 		option.setCoorType("gcj02");
 		// Asks for a fix every 1000 ms, in gcj02 coordinates, with address details included.
 		option.setScanSpan(1000);
 		option.setIsNeedAddress(true);
 		mLocationClient.setLocOption(option);
 		LocationReceiver locationReceiver=new LocationReceiver(this,mLocationClient);
 		mLocationClient.registerLocationListener( locationReceiver);    //注册监听函数
 		mLocationClient.start();
     }
     
     @Override
     public void onResume() {
     	super.onResume();
     	// This and onPause must stay paired so the analytics agent can mark when the session
     	// starts and ends.
     	MobclickAgent.onResume(this);
     }

     @Override
     public void onPause() {
     	super.onPause();
     	MobclickAgent.onPause(this);
     }
}
