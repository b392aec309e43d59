/*
 * Receives each tick that ForgetPasswordCountdownRunnable sends, with the seconds left in arg1,
 * and rewrites the activity's send-code button label with it. It keeps no count of its own, so the
 * label shows whatever arg1 carries.
 */
package com.lantezo.client.activity;

import android.os.Handler;
import android.os.Message;

import com.lantezo.xmc.R;

class ForgetPasswordCountdownHandler extends Handler {
	final ForgetPasswordActivity_2 activity;

	ForgetPasswordCountdownHandler(ForgetPasswordActivity_2 activity) {
		this.activity = activity;
	}

	/**
	 * The label gets the remaining seconds appended, for example base text plus "(59)".
	 */
	public void handleMessage(Message msg) {
		this.activity.sendCodeButton.setText(
				this.activity.getString(R.string.chongfayanzhengma)
						+ "(" + msg.arg1 + ")");
	}
}
