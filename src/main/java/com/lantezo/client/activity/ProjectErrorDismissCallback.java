/*
 * Dismiss action for the project detail error dialog: it closes the popup held in the project
 * activity's popupWindow field.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class ProjectErrorDismissCallback implements StaticConst.MyCallBack {
	final ProjectDetailCallback callback;

	ProjectErrorDismissCallback(ProjectDetailCallback callback) {
		this.callback = callback;
	}

	@Override
	public void myCallBack() {
		this.callback.activity.popupWindow.dismiss();
	}
}
