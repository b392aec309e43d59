/*
 * Callback bound to one CanceledOrderHandler at construction; when it fires it reaches through
 * that handler to the fragment's popupWindow, which must be non-null by then.
 */
package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class CanceledOrderDialogCallback implements StaticConst.MyCallBack{
	

	final CanceledOrderHandler owner;





	CanceledOrderDialogCallback(CanceledOrderHandler owner) {
		this.owner = owner;
	}





	@Override
	public void myCallBack() {
		// Closes the error dialog that the handler stored on its fragment.
		owner.owner.popupWindow.dismiss();
	}

}
