/*
 * Handles the server reply to a birthday update. A success result shows a toast, saves the date
 * currently shown in birthdayText to user preferences and closes the activity. Any other result
 * maps the reply's code to a message and shows it in an error popup whose callback dismisses it. A
 * transport failure only shows a short toast.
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

class BirthdayUpdateResponseHandler extends BaseResponseHandler {

    final EditUserBirthdayActivity activity;

    BirthdayUpdateResponseHandler(EditUserBirthdayActivity editUserBirthdayActivity, Context context,
                                  boolean isShowProgress) {
        super(context, isShowProgress);
        this.activity = editUserBirthdayActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String result = new String(response);
        // The reply is parsed with parsePhotoUrl. Only its result_code entry and, on failure, its
        // code entry are read here.
        HashMap<String, Object> responseMap = ResponseParser.parsePhotoUrl(result);
        String resultCode = (String) responseMap.get("result_code");

        if (resultCode.equals("success")) {
            Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT).show();
            //保存信息
            UserPreferences.saveUserBirthday(activity.context, activity.birthdayText.getText().toString());
            activity.finish();
        } else {
            String errorCodeString = (String) responseMap.get("code");
            final String error_code = StaticConst.JudgmentErrorCode(errorCodeString);//错误引导

            // The popup is skipped while the activity is finishing; otherwise the returned window
            // replaces activity.popupWindow so BirthdayUpdateErrorCallback dismisses this one.
            if (!activity.isFinishing()) {
                activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow, activity, error_code,
                        new BirthdayUpdateErrorCallback(this));
            }
        }
    }

    @Override
    public void onFailure(int statusCode) {
        Toast.makeText(activity.context, "failed..", Toast.LENGTH_SHORT)
                .show();
    }

}
