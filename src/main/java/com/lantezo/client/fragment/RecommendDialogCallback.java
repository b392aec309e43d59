package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class RecommendDialogCallback implements StaticConst.MyCallBack {

	RecommendCallback fragment;

	RecommendDialogCallback(RecommendCallback callback) {
		fragment = callback;
	}

	@Override
	public void myCallBack() {
		// Passed to showErrorDialog; closes the popup stored on the fragment.
		fragment.fragment.popupWindow.dismiss();
	}

}
