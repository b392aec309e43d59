/*
 * Dismisses the owning fragment's popup when the error dialog calls back. It reaches the fragment
 * through the stored reply handler.
 */
package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class AllAppointmentDialogCallback implements StaticConst.MyCallBack {

	AllAppointmentCallback callback;

	AllAppointmentDialogCallback(AllAppointmentCallback callback) {
		this.callback = callback;
	}

	@Override
	public void myCallBack() {
		callback.fragment.popupWindow.dismiss();
	}

}
