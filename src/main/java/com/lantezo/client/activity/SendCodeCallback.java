/*
 * Handles the send-code response on the second password recovery step. On success it shows a
 * code-sent toast and starts the activity's countdown by posting countdownTask to its handler.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback extends BaseResponseHandler {
	final ForgetPasswordActivity_2 activity;

	SendCodeCallback(ForgetPasswordActivity_2 activity, Context ct,
			boolean isShowDialog) {
		super(ct, isShowDialog);
		this.activity = activity;
	}

	public void onFailure(int statusCode) {
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject jo = new JSONObject(new String(responseBody));
			String returnResult = JsonUtils.getString(jo, "result", "null");
			// A non-success result and a network failure both leave the screen unchanged, with no
			// message.
			if (returnResult.equals("success")) {
				Toast.makeText(this.activity, "发送成功，请查收", Toast.LENGTH_SHORT)
						.show();
				// The counter is reset before posting, so the countdown starts from 60 each time a
				// code is sent.
				this.activity.countdownSeconds = 60;
				this.activity.handler.post(this.activity.countdownTask);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
