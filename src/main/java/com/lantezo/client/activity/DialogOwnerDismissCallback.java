/*
 * Dismiss action that closes the popup stored in the activity reached through the given
 * AYuanExperienceResponseHandler's activity field.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class DialogOwnerDismissCallback implements StaticConst.MyCallBack {
	 final AYuanExperienceResponseHandler owner;

	DialogOwnerDismissCallback(AYuanExperienceResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void myCallBack() {
		this.owner.activity.popupWindow.dismiss();
	}
}
