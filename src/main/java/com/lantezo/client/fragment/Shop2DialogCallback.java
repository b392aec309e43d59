package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class Shop2DialogCallback implements StaticConst.MyCallBack {

	Shop2Callback fragment;

	Shop2DialogCallback(Shop2Callback shopCallback) {
		this.fragment = shopCallback;
	}

	@Override
	public void myCallBack() {
		// Passed to showErrorDialog; closes the popup stored on the fragment.
		fragment.fragment.popupWindow.dismiss();
	}

}
