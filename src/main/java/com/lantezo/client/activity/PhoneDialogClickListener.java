package com.lantezo.client.activity;

import android.content.DialogInterface;

/**
 * Every button of the dialog leads to registration, because the clicked button (which) is ignored.
 */
class PhoneDialogClickListener implements DialogInterface.OnClickListener {
	 final ForgetPasswordActivity_1 activity;

	PhoneDialogClickListener(ForgetPasswordActivity_1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.gotoRegister(null);
	}
}
