package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class FoundResultDialogCallback implements StaticConst.MyCallBack{

	final FoundResultHandler owner;

	
	
	
	FoundResultDialogCallback(FoundResultHandler owner) {
		this.owner = owner;
	}




	@Override
	public void myCallBack() {
		// Closes the error dialog stored on the found fragment.
		owner.owner.popupWindow.dismiss();
	}

}
