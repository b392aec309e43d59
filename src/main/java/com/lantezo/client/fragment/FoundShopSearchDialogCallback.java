/*
 * Close action for the error dialog that FoundShopSearchHandler shows; it reaches the popup
 * through that handler's owner fragment.
 */
package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class FoundShopSearchDialogCallback implements StaticConst.MyCallBack{

	final FoundShopSearchHandler owner;

	
	
	
	FoundShopSearchDialogCallback(FoundShopSearchHandler owner) {
		this.owner = owner;
	}




	@Override
	public void myCallBack() {
		// Closes the error dialog stored on the found fragment.
		owner.owner.popupWindow.dismiss();
	}

}
