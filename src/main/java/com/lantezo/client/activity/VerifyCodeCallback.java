/*
 * Handles code verification on the second password recovery step. On success it opens the third
 * step by retargeting the activity's existing intent. Otherwise it shows a wrong-code toast. JSON
 * errors are only printed, and a network failure is ignored.
 */
package com.lantezo.client.activity;

import android.content.Context;

import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback extends BaseResponseHandler {
	final ForgetPasswordActivity_2 activity;

	VerifyCodeCallback(ForgetPasswordActivity_2 activity, Context ct,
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
			if (returnResult.equals("success")) {
				this.activity.countdownSeconds = -100;
				// Reuses activity.intent instead of building a new one, so any extras it already
				// holds are carried into ForgetPasswordActivity_3.
				this.activity.intent.setClass(this.activity,
						ForgetPasswordActivity_3.class);
				this.activity.startActivity(this.activity.intent);
			} else {
				AppUtils.showToast(this.activity, "验证码错误");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
