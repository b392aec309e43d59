/*
 * Handles the server reply to a sex update. Success shows a toast, stores the static
 * EditUserSexActivity.selectedSex in user preferences and finishes the activity. Other results
 * show an error popup that UserSexUpdateErrorCallback dismisses, and transport failures show a
 * toast.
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

class UserSexUpdateResponseHandler extends BaseResponseHandler {

    final EditUserSexActivity activity;

    UserSexUpdateResponseHandler(EditUserSexActivity editUserSexActivity, Context context, boolean isShowProgress) {
        super(context, isShowProgress);
        this.activity = editUserSexActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String result = new String(response);
        // Only result_code and, on failure, code are read from the map that parsePhotoUrl returns.
        HashMap<String, Object> responseMap = ResponseParser.parsePhotoUrl(result);
        String resultCode = (String) responseMap.get("result_code");

        if (resultCode.equals("success")) {
            Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT).show();
            //保存信息
            UserPreferences.saveUserSex(activity.context, EditUserSexActivity.selectedSex);//修改后的性别重新写回xml中
            activity.finish();
        } else {
            String errorCodeString = (String) responseMap.get("code");

            // JudgmentErrorCode turns the server's code string into the message the popup
            // displays.
            final String error_code = StaticConst.JudgmentErrorCode(errorCodeString);//错误引导

            // The popup is skipped while the activity is finishing. Otherwise the returned window
            // replaces activity.popupWindow.
            if (!activity.isFinishing()) {
                activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow, activity, error_code,
                        new UserSexUpdateErrorCallback(this));
            }
        }
    }

    @Override
    public void onFailure(int statusCode) {
        Toast.makeText(activity.context, "failed..", Toast.LENGTH_SHORT)
                .show();
    }

}
