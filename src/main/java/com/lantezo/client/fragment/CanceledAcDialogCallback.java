package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class CanceledAcDialogCallback implements StaticConst.MyCallBack{
	

	final CanceledAcHandler owner;





	CanceledAcDialogCallback(CanceledAcHandler owner) {
		this.owner = owner;
	}





	@Override
	public void myCallBack() {
		// Closes the error dialog that the handler stored on its fragment.
		owner.owner.popupWindow.dismiss();
	}

}
