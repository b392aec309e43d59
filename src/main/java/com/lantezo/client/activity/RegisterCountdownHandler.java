/*
 * Receives each tick that RegisterCountdownRunnable sends through countdownHandler and writes the
 * remaining seconds into the register screen's send-code button label after the resend text.
 */
package com.lantezo.client.activity;

import android.os.Handler;
import android.os.Message;

import com.lantezo.xmc.R;

class RegisterCountdownHandler extends Handler{
	final RegisterActivity_2 activity;
	
	RegisterCountdownHandler(RegisterActivity_2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg){
		// arg1 is the remaining seconds from RegisterCountdownRunnable, shown in parentheses,
		// e.g. "(59)".
		activity.sendCodeButton.setText(activity.getString(R.string.chongfayanzhengma)+"("+msg.arg1+")");
	}
}
