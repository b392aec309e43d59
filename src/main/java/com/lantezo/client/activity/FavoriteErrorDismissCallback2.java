package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class FavoriteErrorDismissCallback2 implements StaticConst.MyCallBack {
	final FavoriteToggleCallback callback;

	FavoriteErrorDismissCallback2(FavoriteToggleCallback callback) {
		this.callback = callback;
	}

	@Override
	public void myCallBack() {
		// Dismisses the popup currently stored on the activity.
		this.callback.activity.popupWindow.dismiss();
	}
}
