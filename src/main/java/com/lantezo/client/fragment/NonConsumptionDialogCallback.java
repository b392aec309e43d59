package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class NonConsumptionDialogCallback implements StaticConst.MyCallBack {

	NonConsumptionCallback fragment;

	NonConsumptionDialogCallback(NonConsumptionCallback fragment) {
		this.fragment = fragment;
	}

	@Override
	public void myCallBack() {
		// Passed to showErrorDialog; closes the popup stored on the fragment.
		fragment.fragment.popupWindow.dismiss();
	}

}
