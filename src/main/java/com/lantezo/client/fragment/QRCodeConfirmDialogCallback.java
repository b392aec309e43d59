package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class QRCodeConfirmDialogCallback implements StaticConst.MyCallBack {

	QRCodeConfirmCallback fragment;

	QRCodeConfirmDialogCallback(QRCodeConfirmCallback callback) {
		fragment = callback;
	}

	@Override
	public void myCallBack() {
		// Passed to showErrorDialog; closes the popup stored on the fragment.
		fragment.fragment.popupWindow.dismiss();
	}

}
