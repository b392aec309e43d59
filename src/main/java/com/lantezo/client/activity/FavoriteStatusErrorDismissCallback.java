/*
 * Adapts a FavoriteStatusCallback to StaticConst.MyCallBack, so a call to myCallBack closes the
 * popup that the callback's activity currently holds.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class FavoriteStatusErrorDismissCallback implements StaticConst.MyCallBack {
	/**
	 * Read only when myCallBack runs, so the activity's popupWindow must be set by then.
	 */
	final FavoriteStatusCallback callback;

	FavoriteStatusErrorDismissCallback(FavoriteStatusCallback callback) {
		this.callback = callback;
	}

	@Override
	public void myCallBack() {
		// Dismisses the popup currently stored on the activity.
		this.callback.activity.popupWindow.dismiss();
	}
}
