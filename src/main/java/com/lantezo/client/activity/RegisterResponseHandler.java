/*
 * Handles the server reply to the final registration request from RegisterActivity_3. A "success"
 * result stores the phone number in the User singleton, opens MainActivity and closes the
 * registration screen. Any other result, or a body that cannot be parsed, shows a
 * registration-error toast. A network failure does nothing.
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

class RegisterResponseHandler extends BaseResponseHandler {

	final RegisterActivity_3 activity;
	
	RegisterResponseHandler(RegisterActivity_3 activity, Context context, boolean isShowLoadingDialog) {
		super(context, isShowLoadingDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			System.out.println(new String(response));
			JSONObject jsonObject = new JSONObject(new String(response));
			String result_code = JsonUtils.getString(jsonObject, "result", "null");
			if(result_code.equals("success")){
				Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity,MainActivity.class);
				// The number is stored before startActivity, so the singleton already holds it
				// when the next screen is created.
				User.getInstance().setPhoneNumber(activity.phoneNumber);
				activity.startActivity(intent);
				activity.finish();
			}else{
				Toast.makeText(activity, "注册错误", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure shows the same toast as a rejected registration, so the two cases
			// look the same to the user.
			Toast.makeText(activity, "注册错误", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int statusCode) {
		
	}
}
