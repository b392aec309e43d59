/*
 * Handles the reply to a password change from ChangePassWord. Success toasts 修改密码成功 (password
 * changed) and closes the screen. An error code is turned into its message and shown as a toast
 * rather than a dialog.
 */
package com.lantezo.client.activity;

import android.content.Context;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

class ChangePassWordHandler extends BaseResponseHandler {
    final ChangePassWord activity;

    ChangePassWordHandler(ChangePassWord activity, Context context, boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        HashMap<String, Object> map = ResponseParser.parseSuccessFlag(new String(responseBody));
        String result = (String) map.get("result_code");
        if (result.equals("success")) {
            // Toasts use the application context, so they are not tied to the activity that
            // finish() closes just after.
            AppUtils.showToast(activity.getApplicationContext(),"修改密码成功");
            activity.finish();
        } else {
            String errorCode=(String) map.get("code");
            String message= StaticConst.JudgmentErrorCode(errorCode);
            AppUtils.showToast(activity.getApplicationContext(),message);
        }
    }

    @Override
    public void onFailure(int statusCode) {
        AppUtils.showToast(activity.getApplicationContext(), "failed..");
    }
}
