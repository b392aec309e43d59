/*
 * Because dispatchMessage is overridden, every message, posted Runnables included, only dismisses
 * the home fragment's popup if it is showing.
 */
package com.lantezo.client.fragment;

import android.os.Handler;
import android.os.Message;

class HomeDialogDismissHandler extends Handler {

	final HomeFragment owner;

	
	
	
	HomeDialogDismissHandler(HomeFragment owner) {
		super();
		this.owner = owner;
	}




	@Override
	public void dispatchMessage(Message msg) {
		if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
			owner.popupWindow.dismiss();
		}
	}
}
