/*
 * Handles the login response. A success result saves the parsed User through the activity and
 * closes the login screen. Any other result shows an error dialog whose text comes from the server
 * code, and LoginErrorDismissCallback can close it. A transport failure shows a toast.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.entity.User;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

class LoginCallback extends BaseResponseHandler {
	final LoginActivity activity;

	LoginCallback(LoginActivity activity, Context ct, boolean isShowDialog) {
		super(ct, isShowDialog);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(this.activity, "failed..", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap<String, Object> hm = ResponseParser
				.parseUserInfo(new String(responseBody));

		if (((String) hm.get("result_code")).equals("success")) {
			User user = (User) hm.get("user");

			// saveUserInfo is called before finish(), so the user data is handed over before the
			// screen is asked to close.
			this.activity.saveUserInfo(user);
			this.activity.finish();
		} else {
			String errorMsg = StaticConst.JudgmentErrorCode((String) hm
					.get("code"));

			// No dialog is shown once the activity is finishing. The returned popup goes into
			// popupWindow, where the dismiss callback finds it.
			if (!this.activity.isFinishing())
				this.activity.popupWindow = StaticConst.showErrorDialog(
						this.activity.popupWindow, this.activity, errorMsg,
						new LoginErrorDismissCallback(this));
		}
	}
}
