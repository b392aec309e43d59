/*
 * Dismiss action for the shop collection error dialog: it closes the popup held in the owning
 * activity's popupWindow field.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class CollectionErrorDismissCallback implements StaticConst.MyCallBack {
	final CollectionListCallback callback;

	CollectionErrorDismissCallback(CollectionListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void myCallBack() {
		this.callback.activity.popupWindow.dismiss();
	}
}
