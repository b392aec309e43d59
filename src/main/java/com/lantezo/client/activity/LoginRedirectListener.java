/*
 * Dialog button handler that takes the user from RegisterActivity_1 to the login screen, carrying
 * the typed phone number, and then closes the registration screen.
 */
package com.lantezo.client.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectListener implements android.content.DialogInterface.OnClickListener
{
	final RegisterActivity_1 activity;
	
	LoginRedirectListener(RegisterActivity_1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity,LoginActivity.class);
		// SINGLE_TOP with CLEAR_TOP reuses a login activity already in the task and removes the
		// screens above it, instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("phoneNumber", activity.phoneEditText.getText().toString());
    	activity.startActivity(intent);
    	activity.finish();
	}
}
