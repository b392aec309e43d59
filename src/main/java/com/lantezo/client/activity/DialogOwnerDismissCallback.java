package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class DialogOwnerDismissCallback implements StaticConst.MyCallBack {
	 final ExperienceResponseHandler owner;

	DialogOwnerDismissCallback(ExperienceResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void myCallBack() {
		// This dismisses the activity's dialog field, not popupWindow.
		this.owner.activity.dialog.dismiss();
	}
}
