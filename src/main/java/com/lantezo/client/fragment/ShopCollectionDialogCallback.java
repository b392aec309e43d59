package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class ShopCollectionDialogCallback implements StaticConst.MyCallBack {

	ShopCollectionCallback fragment;

	ShopCollectionDialogCallback(ShopCollectionCallback shopCallback) {
		this.fragment = shopCallback;
	}

	@Override
	public void myCallBack() {
		// Passed to showErrorDialog; closes the popup stored on the fragment.
		fragment.fragment.popupWindow.dismiss();
	}

}
