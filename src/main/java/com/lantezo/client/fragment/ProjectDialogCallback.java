package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class ProjectDialogCallback implements StaticConst.MyCallBack {

	ProjectCallback fragment;

	ProjectDialogCallback(ProjectCallback callback) {
		fragment = callback;
	}

	@Override
	public void myCallBack() {
		// Passed to showErrorDialog; closes the popup stored on the fragment.
		fragment.fragment.popupWindow.dismiss();
	}

}
