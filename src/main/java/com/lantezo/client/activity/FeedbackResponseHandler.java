/*
 * Handles the reply to a feedback submission from FeedbackActivity. A success result shows a toast
 * and closes the activity. Any other result shows a failure toast and leaves the screen open.
 */
package com.lantezo.client.activity;

import android.content.Context;

import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

class FeedbackResponseHandler extends BaseResponseHandler {

    final FeedbackActivity activity;

    FeedbackResponseHandler(FeedbackActivity feedbackActivity, Context context, boolean isShowDialog) {
        super(context, isShowDialog);
        this.activity = feedbackActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        HashMap map = ResponseParser.parseSuccessFlag(new String(responseBody));
        String resultCode = (String) map.get("result_code");
        if (resultCode.equals("success")) {
            AppUtils.showToast(activity.getApplicationContext(), "反馈成功");
            activity.finish();
            // Returning here keeps the failure toast from also showing after a success.
            return;
        }
        AppUtils.showToast(activity.getApplicationContext(), "反馈失败");
    }

    /**
     * A transport failure does nothing, so no message is shown.
     */
    @Override
    public void onFailure(int statusCode) {
    }

}
