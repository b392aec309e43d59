/*
 * Handles the reply to verifying the entered code in RegisterActivity_2. On "success" it stops the
 * resend countdown and moves on to RegisterActivity_3 using the activity's own intent. Any other
 * result shows a wrong-code toast.
 */
package com.lantezo.client.activity;

import android.content.Context;

import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeResponseHandler extends BaseResponseHandler {

	final RegisterActivity_2 activity;
	
	VerifyCodeResponseHandler(RegisterActivity_2 activity, Context context, boolean isShowLoadingDialog) {
		super(context, isShowLoadingDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			JSONObject jsonObject = new JSONObject(new String(response));
			String result_code = JsonUtils.getString(jsonObject, "result", "null");
			if(result_code.equals("success")){
				// At -100 the next RegisterCountdownRunnable run drops below zero and stops
				// rescheduling, ending the countdown.
				activity.countdown = -100;
				// Reusing activity.intent keeps any extras it already holds; only the target class
				// is changed to RegisterActivity_3.
				activity.intent.setClass(activity, RegisterActivity_3.class);
				activity.startActivity(activity.intent);
			}else{
				AppUtils.showToast(activity, "验证码错误");
			}
		} catch (JSONException e) {
			// Unparsable JSON is only logged, with no toast, so the user stays on the same screen.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode) {
		
	}
}
