/*
 * Handles the server reply to a user-name change. Success shows a toast, saves the text currently
 * in nameEdit to user preferences and closes the screen. Other results show an error popup that
 * UserNameUpdateErrorCallback dismisses, and transport failures show a toast.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;
import com.lantezo.client.utils.UserPreferences;

import java.util.HashMap;

import org.apache.http.Header;

class UserNameUpdateResponseHandler extends BaseResponseHandler {

	final EditUserNameActivity activity;

	UserNameUpdateResponseHandler(EditUserNameActivity editUserNameActivity, Context context, boolean isShowProgress) {
		super(context, isShowProgress);
		this.activity = editUserNameActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		String result = new String(response);
		// The reply is parsed with parsePhotoUrl, and only its result_code and code entries are
		// used.
		HashMap<String, Object> responseMap = ResponseParser.parsePhotoUrl(result);
		String resultCode = (String) responseMap.get("result_code");
		
		if (resultCode.equals("success")) {
			Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT).show();
			//保存信息
			UserPreferences.saveUserName(activity.context, activity.nameEdit.getText().toString());//修改后的用户名重新写回xml中
			
			activity.finish();
		} else {
			String errorCodeString = (String) responseMap.get("code");
			final String error_code = StaticConst.JudgmentErrorCode(errorCodeString);//错误引导
			
			// No popup is shown while the activity is finishing. Otherwise the new window is
			// stored back on the activity for the callback to dismiss.
			if (!activity.isFinishing()) {
				activity.popupWindow  = StaticConst.showErrorDialog(activity.popupWindow, activity, error_code,
                        new UserNameUpdateErrorCallback(this));
			}
		}
	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(activity.context, "failed..", Toast.LENGTH_SHORT)
				.show();
	}
    
}
