/*
 * Runs one step of the forget-password countdown. It lowers the activity's shared
 * countdownSeconds, sends the new value to the activity's handler for display, and schedules the
 * next step one second later.
 */
package com.lantezo.client.activity;

import android.os.Message;

class ForgetPasswordCountdownRunnable implements Runnable {

	 final ForgetPasswordActivity_2 activity;

	ForgetPasswordCountdownRunnable(ForgetPasswordActivity_2 activity) {
		this.activity = activity;
	}

	/**
	 * Each run first decrements and then shows the new value. Starting at 60, it shows 59 down to
	 * 0, reaching -1 stops it.
	 */
	public void run() {
		this.activity.countdownSeconds = this.activity.countdownSeconds - 1;
		if (this.activity.countdownSeconds >= 0) {
			Message message = new Message();
			message.arg1 = this.activity.countdownSeconds;
			this.activity.handler.sendMessage(message);
			// Reposts whatever activity.countdownTask holds rather than this object. The loop ends
			// only when the count drops below zero.
			this.activity.handler.postDelayed(this.activity.countdownTask,
					1000L);
		}
	}
}
