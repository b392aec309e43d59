/*
 * Receives the server's answer to the registration check started by PhoneTextWatcher. A code of
 * "1" means the number is already registered, and RegisterActivity_1's dialog then offers to log
 * in instead.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PhoneCheckHandler extends BaseResponseHandler {

	final PhoneTextWatcher phoneWatcher;
	
	PhoneCheckHandler(PhoneTextWatcher phoneWatcher,Context context, boolean isShowLoadingDialog) {
		super(context, isShowLoadingDialog);
		this.phoneWatcher = phoneWatcher;
	}


	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			JSONObject jsonObject = new JSONObject(new String(response));
			// A missing code becomes "null", so, like any code other than "1", it produces no
			// prompt.
			String result_code = JsonUtils.getString(jsonObject, "code", "null");
			if(result_code.equals("1")){
				phoneWatcher.activity.showDialog("该号码已被注册，是否登录？","该号码已被注册，是否登录？");
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged, and the user sees nothing.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(phoneWatcher.activity, "网络不给力哦，亲", Toast.LENGTH_SHORT).show();
		
	}

}
