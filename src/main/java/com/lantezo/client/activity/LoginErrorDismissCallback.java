/*
 * Dismiss action for the login error dialog: it closes the popup held in the login activity's
 * popupWindow field.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class LoginErrorDismissCallback implements StaticConst.MyCallBack {
	 final LoginCallback loginCallback;

	LoginErrorDismissCallback(LoginCallback callback) {
		this.loginCallback = callback;
	}

	@Override
	public void myCallBack() {
		this.loginCallback.activity.popupWindow.dismiss();
	}
}
