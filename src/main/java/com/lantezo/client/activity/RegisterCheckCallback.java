/*
 * Handles the phone check on the first registration screen. Code "1" shows a dialog that offers to
 * log in instead. Otherwise a success result opens the second registration step with the phone
 * number. A network failure shows a toast.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterCheckCallback extends BaseResponseHandler {
	final RegisterActivity_1 activity;

	RegisterCheckCallback(RegisterActivity_1 activity, Context ct,
			boolean isShowDialog) {
		super(ct, isShowDialog);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(this.activity, "网络不给力哦，亲", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject jo = new JSONObject(new String(responseBody));
			String returnResult = JsonUtils.getString(jo, "result", "null");
			String code = JsonUtils.getString(jo, "code", "null");
			// code is tested before result. A reply with code "1" therefore shows the dialog even
			// when result is success, and a reply that matches neither test does nothing.
			if (code.equals("1")) {
				this.activity.showDialog("该号码已被注册，是否登录？", "该号码已被注册，是否登录？");
			} else if (returnResult.equals("success")) {
				Intent it = new Intent(this.activity, RegisterActivity_2.class);
				it.putExtra("phoneNumber", this.activity.phoneNumber);
				this.activity.startActivity(it);
			}
		} catch (JSONException e) {
			// JSON parse errors are only printed, so the user sees no message.
			e.printStackTrace();
		}
	}
}
