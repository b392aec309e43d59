/*
 * Dismisses ShopCollectionFragment's popup when its error dialog calls back, reaching it through
 * the handler.
 */
package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

class ShopCollectionDialogCallback implements StaticConst.MyCallBack {

	ShopCollectionCallback callback;

	ShopCollectionDialogCallback(ShopCollectionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void myCallBack() {
		callback.fragment.popupWindow.dismiss();
	}

}
