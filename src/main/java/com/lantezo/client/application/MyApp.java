/*
 * Application subclass whose startup only runs FrontiaApplication's own onCreate.
 */
package com.lantezo.client.application;

import com.baidu.frontia.FrontiaApplication;

public class MyApp extends FrontiaApplication {
	
	@Override
	public void onCreate() {
	
		super.onCreate();
	}
	
}
