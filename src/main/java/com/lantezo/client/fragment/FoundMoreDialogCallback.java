package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class FoundMoreDialogCallback implements StaticConst.MyCallBack{

	
	final FoundMoreResultHandler owner;




	FoundMoreDialogCallback(FoundMoreResultHandler owner) {
		this.owner = owner;
	}




	@Override
	public void myCallBack() {
		// Closes the error dialog stored on the found fragment.
		owner.owner.popupWindow.dismiss();
	}

}
