/*
 * Error-dialog callback that, when called, dismisses the popup window held by the fragment behind
 * its response handler.
 */
package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class CanceledAppointmentDialogCallback implements StaticConst.MyCallBack{

	
	final CanceledAppointmentHandler owner;

	
	
	
	CanceledAppointmentDialogCallback(CanceledAppointmentHandler owner) {
		this.owner = owner;
	}




	@Override
	public void myCallBack() {
		
		owner.owner.popupWindow.dismiss();
	}

}
