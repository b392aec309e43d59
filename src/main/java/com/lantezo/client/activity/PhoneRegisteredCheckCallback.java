/*
 * Handles the registration check started by PhoneInputWatcher. Any code other than "1" makes the
 * activity show an alert that offers registration, while "1" leaves the screen unchanged. JSON
 * errors are only printed, and a network failure shows a toast.
 */
package com.lantezo.client.activity;

import android.content.Context;

import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PhoneRegisteredCheckCallback extends BaseResponseHandler {
	final PhoneInputWatcher watcher;

	PhoneRegisteredCheckCallback(PhoneInputWatcher watcher, Context ct,
			boolean isShowDialog) {
		super(ct, isShowDialog);
		this.watcher = watcher;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject jo = new JSONObject(new String(responseBody));
			String code = JsonUtils.getString(jo, "code", "null");
			if (!code.equals("1")) {
				this.watcher.activity
						.showAlert("该号码未注册，是否立即注册？", "该号码未注册，是否立即注册？");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode) {
		// The activity is reached through the watcher, because this handler keeps no direct
		// reference to it.
		AppUtils.showToast(this.watcher.activity, "网络不给力哦，亲");
	}
}
