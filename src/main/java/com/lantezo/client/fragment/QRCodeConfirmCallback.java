/*
 * Handles the reply to an order confirmation sent by QRCodeFragment. Polling is switched back on
 * first, whatever the result. A success result posts message 100 to the fragment's handler. Any
 * other result opens an error popup whose callback dismisses it. A failed request only shows a
 * toast.
 */
package com.lantezo.client.fragment;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

class QRCodeConfirmCallback extends BaseResponseHandler {

	QRCodeFragment fragment;

	QRCodeConfirmCallback(QRCodeFragment fragment, Context context,
			boolean showLoading) {
		super(context, showLoading);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Set before parsing, so the refresh task resumes querying even when the reply carries an
		// error.
		fragment.polling = true;
		HashMap map = ResponseParser.parseSuccessFlag(new String(responseBody));

		String result_code = (String) map.get("result_code");
		if (result_code.equals("success")) {
			fragment.handler.sendEmptyMessage(100);
		} else {
			String code = (String) map.get("code");
			String errorMessage = StaticConst.JudgmentErrorCode(code);

			// A popup needs a live window, so none is shown once the user has left (no activity) or
			// while the activity is finishing.
			if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
				fragment.popupWindow = StaticConst.showErrorDialog(
					fragment.popupWindow, fragment.getActivity(), errorMessage,
					new QRCodeConfirmDialogCallback(this));
			}
		}

	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(fragment.context, "failed..", Toast.LENGTH_SHORT).show();
	}

}
