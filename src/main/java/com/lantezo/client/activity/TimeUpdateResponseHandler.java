/*
 * Handles the server reply to changing an appointment time. The chosen date, start time and end
 * time are captured at construction. On a success result, a toast is shown and these values are
 * passed to the static EditTimeActivity.editListener through onAppointmentChosen. Other results
 * open an error popup whose callback dismisses it, and transport failures show a toast.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

class TimeUpdateResponseHandler extends BaseResponseHandler {

    final EditTimeActivity activity;

    /**
     * These are the chosen slot's values, held unchanged so the success path reports exactly the
     * values given when the request was set up.
     */
    private final String date;
    private final String startTime;
    private final String endTime;

    //update time
    TimeUpdateResponseHandler(EditTimeActivity editTimeActivity, Context context, boolean isShowProgress,
                              String date, String startTime, String endTime) {
        super(context, isShowProgress);
        this.activity = editTimeActivity;

        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String result = new String(response);
        HashMap<String, Object> responseMap = ResponseParser.parseActionResult(result);
        String resultCode = (String) responseMap.get("result_code");

        if (resultCode.equals("success")) {
            Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT).show();
            // 回调
            EditTimeActivity.editListener.onAppointmentChosen(date, startTime, endTime);
        } else {
            String errorCodeString = (String) responseMap.get("code");
            final String error_code = StaticConst.JudgmentErrorCode(errorCodeString);//错误引导

            // The popup is created against activity.context, and the returned window replaces
            // activity.popupWindow for TimeUpdateErrorCallback to dismiss.
            activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow, activity.context, error_code,
                    new TimeUpdateErrorCallback(this));

        }
    }

    @Override
    public void onFailure(int statusCode) {
        Toast.makeText(activity.context, "failed..", Toast.LENGTH_SHORT)
                .show();
    }

}
