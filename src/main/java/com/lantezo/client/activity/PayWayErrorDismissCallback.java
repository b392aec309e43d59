/*
 * Dismiss action for the pay order error dialog: it closes the popup held in the project
 * activity's popupWindow field.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class PayWayErrorDismissCallback implements StaticConst.MyCallBack {
	final ProjectPayWayCallback callback;

	PayWayErrorDismissCallback(ProjectPayWayCallback callback) {
		this.callback = callback;
	}

	@Override
	public void myCallBack() {
		this.callback.activity.popupWindow.dismiss();
	}
}
