/*
 * Handles the phone existence check of the password recovery flow. Code "1" opens the second step
 * and passes the phone number along. Any other code shows a number-not-found toast. Unparsable
 * JSON is only printed to the log, and a network failure shows a toast.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PhoneCheckCallback extends BaseResponseHandler {
	final ForgetPasswordActivity_1 activity;

	PhoneCheckCallback(ForgetPasswordActivity_1 activity, Context ct,
			boolean isShowDialog) {
		super(ct, isShowDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject jo = new JSONObject(new String(responseBody));
			String code = JsonUtils.getString(jo, "code", "null");
			if (code.equals("1")) {
				Intent it = new Intent(this.activity,
						ForgetPasswordActivity_2.class);
				// The number is read from the activity's phoneNumber field when the reply arrives.
				// It is therefore whatever that field holds at that moment, not necessarily the
				// number that was sent.
				it.putExtra("phoneNumber", this.activity.phoneNumber);
				this.activity.startActivity(it);
			} else {
				Toast.makeText(this.activity, "手机号码不存在", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode) {
		AppUtils.showToast(this.activity, "网络不给力哦，亲");
	}
}
