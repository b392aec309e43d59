/*
 * Runs one step of the registration countdown. It lowers the activity's shared countdown field,
 * sends the value to countdownHandler to update the label, and reposts itself.
 */
package com.lantezo.client.activity;

import android.os.Message;

class RegisterCountdownRunnable implements Runnable {
	final RegisterActivity_2 activity;
	
	RegisterCountdownRunnable(RegisterActivity_2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Decrements before checking, so a countdown of 60 shows 59 down to 0, then stops.
		activity.countdown--;
		if(activity.countdown>=0){
			Message msg = new Message();
			msg.arg1 = activity.countdown;
			activity.countdownHandler.sendMessage(msg);
			// Reschedules activity.countdownTask one second later. No repost happens once the
			// count is negative.
			activity.countdownHandler.postDelayed(activity.countdownTask, 1000);
		}
	}
}
