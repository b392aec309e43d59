/*
 * Handles the reply to a profile update from UserInfoActivity, parsed as a photo URL result.
 * Success toasts 修改成功 (changed) and saves the returned photo_s value to UserPreferences. An error
 * code becomes a message in an error dialog that UserInfoDismissCallback closes.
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

class UserInfoUpdateHandler extends BaseResponseHandler {
    final UserInfoActivity activity;

    UserInfoUpdateHandler(UserInfoActivity activity, Context context, boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        HashMap<String, Object> map = ResponseParser.parsePhotoUrl(new String(responseBody));
        String result = (String) map.get("result_code");
        if (result.equals("success")) {
            Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT).show();
            String photo = (String) map.get("photo_s");
            // The value saved is whatever photo_s the reply carried; the activity itself is
            // neither refreshed nor closed here.
            UserPreferences.saveUserPhoto(activity.context, photo);
        } else {
            String errorCode=(String) map.get("code");
            String message= StaticConst.JudgmentErrorCode(errorCode);
            // Skipped when the activity is finishing; the window is kept in popupWindow for the
            // dismiss callback.
            if(!activity.isFinishing()){
                activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow,activity,message,new UserInfoDismissCallback(this));
            }
        }
    }

    @Override
    public void onFailure(int statusCode) {
        Toast.makeText(activity.context, "failed..", Toast.LENGTH_SHORT).show();
    }
}
