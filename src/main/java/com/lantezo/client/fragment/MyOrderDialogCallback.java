package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

/**
 * Error-dialog callback that, when called, dismisses the popup window of the fragment behind its
 * handler.
 */
class MyOrderDialogCallback implements StaticConst.MyCallBack{

	final MyOrderHandler owner;

	
	
	
	MyOrderDialogCallback(MyOrderHandler owner) {
		this.owner = owner;
	}




	@Override
	public void myCallBack() {
		
		owner.owner.popupWindow.dismiss();
	}

}
