/*
 * Handles the server's reply to an appointment request from AppointmentActivity. When result_code
 * is success, it toasts a confirmation and closes the activity. Otherwise it maps the error code
 * to a message and shows it in an error dialog that AppointmentRetryDismissCallback closes.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

class AppointmentRetryHandler extends BaseResponseHandler {
    final AppointmentActivity activity;

    AppointmentRetryHandler(AppointmentActivity activity, Context context, boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        HashMap<String, Object> map = ResponseParser.parseSimpleStatus(new String(responseBody));
        String result = (String) map.get("result_code");
        if (result.equals("success")) {
            Toast.makeText(activity.context, "预约成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            String errorCode=(String) map.get("code");
            String message= StaticConst.JudgmentErrorCode(errorCode);
            // The dialog is raised only while the activity is not finishing; its window is kept in
            // popupWindow so the callback can dismiss it.
            if(!activity.isFinishing()){
                activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow,activity,message,new AppointmentRetryDismissCallback(this));
            }
        }
    }

    @Override
    public void onFailure(int statusCode) {
        Toast.makeText(activity.context, "failed..", Toast.LENGTH_SHORT).show();
    }
}
