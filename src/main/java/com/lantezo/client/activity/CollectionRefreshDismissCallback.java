/*
 * Dismiss action for the project collection error dialog: it closes whatever popup the owning
 * activity's popupWindow field holds when it is called.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class CollectionRefreshDismissCallback implements StaticConst.MyCallBack {
	final CollectionRefreshCallback callback;

	CollectionRefreshDismissCallback(CollectionRefreshCallback callback) {
		this.callback = callback;
	}

	@Override
	public void myCallBack() {
		this.callback.activity.popupWindow.dismiss();
	}
}
