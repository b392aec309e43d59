/*
 * Handles the reply to a verification-code request from RegisterActivity_2. On a "success" result
 * it shows a toast and starts the resend countdown by posting the activity's countdown task. Other
 * results, bad JSON and network failures leave the screen unchanged.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SendCodeResponseHandler extends BaseResponseHandler {

	final RegisterActivity_2 activity;
	
	
	SendCodeResponseHandler(RegisterActivity_2 activity, Context context, boolean isShowLoadingDialog) {
		super(context, isShowLoadingDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			JSONObject jsonObject = new JSONObject(new String(response));
			String result_code = JsonUtils.getString(jsonObject, "result", "null");
			if(result_code.equals("success")){
				Toast.makeText(activity, "发送成功，请查收", Toast.LENGTH_SHORT).show();
				// The counter is reset before posting, so the task starts from 60 and not from a
				// value left over from an earlier send.
				activity.countdown = 60;
				activity.countdownHandler.post(activity.countdownTask);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode) {
		
	}
}
