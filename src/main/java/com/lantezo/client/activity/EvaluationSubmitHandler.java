/*
 * Handles the reply to an evaluation submit from EvaluationActivity. Success shows a thank-you
 * toast and closes the activity. An error result shows a popup stored in the activity's
 * popupWindow. A transport failure only shows a short toast.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

class EvaluationSubmitHandler extends BaseResponseHandler {

	final EvaluationActivity activity;

	EvaluationSubmitHandler(EvaluationActivity evaluationActivity,
			Context context, boolean isShowDialog) {

		super(context, isShowDialog);
		this.activity = evaluationActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		HashMap map = ResponseParser.parseStatusResult(new String(
				responseBody));
		String resultCode = (String) map.get("result_code");
		if (resultCode.equals("success")) {
			Toast.makeText(activity, "提交成功，谢谢!", Toast.LENGTH_SHORT).show();
			activity.finish();

		} else {
			String errorInfo = StaticConst.JudgmentErrorCode((String) map
					.get("code"));
			// The error popup is skipped once the activity is finishing. Otherwise
			// SubmitErrorDismissCallback receives this handler and closes the popup through its
			// activity.
			if (!activity.isFinishing()) {
				activity.popupWindow = StaticConst.showErrorDialog(
						activity.popupWindow, activity, errorInfo,
						new SubmitErrorDismissCallback(this));
			}
		}

	}

	@Override
	public void onFailure(int statusCode) {

		Toast.makeText(activity, "failed..", Toast.LENGTH_SHORT).show();
	}

}
