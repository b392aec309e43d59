package com.lantezo.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.lantezo.client.entity.QR_dialog;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 查询二维码订单信息，查到后交给 handler 弹出对话框
 */

class QRCodeInfoCallback extends BaseResponseHandler {

	QRCodeFragment fragment;

	QRCodeInfoCallback(QRCodeFragment fragment, Context context,
			boolean showLoading) {
		super(context, showLoading);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap map = ResponseParser
				.parseQrDialog(new String(responseBody));
		String result_code = (String) map.get("result_code");

		if (result_code.equals("success")) {
			// 查询到支付提示
			QR_dialog dialog = (QR_dialog) map.get("qr_dialog");
			// The QR_dialog is handed over as a Serializable under "qr" with what 0, the values
			// QRCodeHandler reads.
			Message msg = new Message();
			msg.what = 0;
			Bundle b = new Bundle();
			b.putSerializable("qr", dialog);
			msg.setData(b);
			fragment.handler.sendMessage(msg);
			// Cleared once an order is found, so no query runs while the dialog is open; the
			// option listeners set it again.
			fragment.polling = false;
		} else {
			// Re-armed on a reply without an order so the refresh task queries again on its next
			// tick.
			fragment.polling = true;
		}

	}

	@Override
	public void onFailure(int statusCode) {
		// Re-armed as on a reply without an order, so a failed query does not end the polling.
		fragment.polling = true;
	}

}
