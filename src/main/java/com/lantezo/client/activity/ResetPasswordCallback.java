/*
 * Handles the password reset response. On success it records the phone number in the User
 * singleton, returns to the login screen and shows a success toast. Code "4" and any other failure
 * show different toasts. A network failure is ignored, because onFailure is empty.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lantezo.client.entity.User;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback extends BaseResponseHandler {
	final ForgetPasswordActivity_3 activity;

	ResetPasswordCallback(ForgetPasswordActivity_3 activity, Context ct,
			boolean isShowDialog) {
		super(ct, isShowDialog);
		this.activity = activity;
	}

	public void onFailure(int statusCode) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject jo = new JSONObject(new String(responseBody));
			String returnResult = JsonUtils.getString(jo, "result", "null");
			// Only a result of "success" counts as a reset. Otherwise code "4" gets the
			// same-as-old-password toast, and any other code gets the generic failure toast.
			if (returnResult.equals("success")) {
				// The phone number is set before LoginActivity is started, so it is already in the
				// User instance when that screen runs.
				User.getInstance().setPhoneNumber(this.activity.phone);

				Intent it = new Intent();
				// With CLEAR_TOP and SINGLE_TOP, if a LoginActivity is already in the task, the
				// screens above it are finished. That existing instance then receives the intent
				// through onNewIntent instead of a new one being created.
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				it.setClass(this.activity, LoginActivity.class);
				this.activity.startActivity(it);

				Toast.makeText(this.activity, "重置密码成功", Toast.LENGTH_LONG).show();
			} else if (JsonUtils.getString(jo, "code", "0").equals("4"))
				Toast.makeText(this.activity, "原密码与新密码相同，重置密码失败", Toast.LENGTH_LONG).show();
			else {
				Toast.makeText(this.activity, "重置密码失败", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
