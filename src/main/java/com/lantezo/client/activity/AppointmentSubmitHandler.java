/*
 * Handles the reply to submitting an appointment from AppointmentActivity. Success closes the
 * activity and toasts a confirmation. Any other result maps the error code to a message and shows
 * it in an error dialog that AppointmentSubmitDismissCallback closes.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

class AppointmentSubmitHandler extends BaseResponseHandler {
    final AppointmentActivity activity;

    AppointmentSubmitHandler(AppointmentActivity activity, Context context, boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        HashMap<String, Object> map = ResponseParser.parseSimpleStatus(new String(responseBody));
        String result = (String) map.get("result_code");
        if (result.equals("success")) {
            // finish() runs before the toast here; the toast uses the activity's context field.
            activity.finish();
            Toast.makeText(activity.context, "预约成功", Toast.LENGTH_SHORT).show();
        } else {
            String errorCode=(String) map.get("code");
            String message= StaticConst.JudgmentErrorCode(errorCode);
            // The generic empty-parameter message (有参数为空) is swapped for 请选择服务时间, asking the user
            // to choose a service time; other messages pass through unchanged.
            if(message.equals("有参数为空")){
                message="请选择服务时间";
            }
            // Skipped on a finishing activity; the window goes back into popupWindow for the
            // dismiss callback.
            if(!activity.isFinishing()){
                activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow,activity,message,new AppointmentSubmitDismissCallback(this));
            }
        }
    }

    @Override
    public void onFailure(int statusCode) {
        Toast.makeText(activity.context, "failed..", Toast.LENGTH_SHORT).show();
    }
}
