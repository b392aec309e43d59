package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class Project2DialogCallback implements StaticConst.MyCallBack {

	Project2Callback fragment;

	Project2DialogCallback(Project2Callback callback) {
		fragment = callback;
	}

	@Override
	public void myCallBack() {
		// Passed to showErrorDialog; closes the popup stored on the fragment.
		fragment.fragment.popupWindow.dismiss();
	}

}
