package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class ProjectCollectionDialogCallback implements StaticConst.MyCallBack {

	ProjectCollectionCallback fragment;

	ProjectCollectionDialogCallback(ProjectCollectionCallback callback) {
		fragment = callback;
	}

	@Override
	public void myCallBack() {
		// Passed to showErrorDialog; closes the popup stored on the fragment.
		fragment.fragment.popupWindow.dismiss();
	}

}
