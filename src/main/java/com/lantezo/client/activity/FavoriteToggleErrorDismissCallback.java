/*
 * Adapts a FavoriteToggleCallback to StaticConst.MyCallBack, so a call to myCallBack closes the
 * popup that the callback's activity currently holds.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class FavoriteToggleErrorDismissCallback implements StaticConst.MyCallBack {
	/**
	 * Read only when myCallBack runs, so the activity's popupWindow must be set by then.
	 */
	final FavoriteToggleCallback callback;

	FavoriteToggleErrorDismissCallback(FavoriteToggleCallback callback) {
		this.callback = callback;
	}

	@Override
	public void myCallBack() {
		// Dismisses the popup currently stored on the activity.
		this.callback.activity.popupWindow.dismiss();
	}
}
