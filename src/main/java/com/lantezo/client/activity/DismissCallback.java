/*
 * Closes SelectPayWayActivity's popup window when the dialog shown by PayResponseHandler calls
 * back, reaching the activity through that handler.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class DismissCallback implements StaticConst.MyCallBack {

final PayResponseHandler responseHandler;
	
	DismissCallback(PayResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}
	
	
		@Override	
		public void myCallBack() {
			responseHandler.activity.popupWindow.dismiss();
		}
	}
