package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class ShopDialogCallback implements StaticConst.MyCallBack {

	ShopCallback fragment;

	ShopDialogCallback(ShopCallback callback) {
		fragment = callback;
	}

	@Override
	public void myCallBack() {
		// Passed to showErrorDialog; closes the popup stored on the fragment.
		fragment.fragment.popupWindow.dismiss();
	}

}
