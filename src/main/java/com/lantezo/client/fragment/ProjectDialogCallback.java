/*
 * Dismisses ProjectFragment's popup when its error dialog invokes the callback, reaching the
 * fragment through the handler.
 */
package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class ProjectDialogCallback implements StaticConst.MyCallBack {

	ProjectCallback callback;

	ProjectDialogCallback(ProjectCallback callback) {
		this.callback = callback;
	}

	@Override
	public void myCallBack() {
		callback.fragment.popupWindow.dismiss();
	}

}
