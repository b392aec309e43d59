package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class FavoriteErrorDismissCallback implements StaticConst.MyCallBack {
	final FavoriteStatusCallback callback;

	FavoriteErrorDismissCallback(FavoriteStatusCallback callback) {
		this.callback = callback;
	}

	@Override
	public void myCallBack() {
		// Dismisses the popup currently stored on the activity.
		this.callback.activity.popupWindow.dismiss();
	}
}
