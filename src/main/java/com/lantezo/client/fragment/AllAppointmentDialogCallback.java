package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class AllAppointmentDialogCallback implements StaticConst.MyCallBack {

	AllAppointmentCallback fragment;

	AllAppointmentDialogCallback(AllAppointmentCallback callback) {
		fragment = callback;
	}

	@Override
	public void myCallBack() {
		// Passed to showErrorDialog; closes the popup stored on the fragment.
		fragment.fragment.popupWindow.dismiss();
	}

}
