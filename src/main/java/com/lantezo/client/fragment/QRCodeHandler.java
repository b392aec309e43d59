/*
 * Handles messages on the thread whose Looper it was created on. Message 0 carries a serialized
 * QR_dialog under key "qr", which the fragment shows as the order dialog. Any other what, such as
 * 100, shows a completion toast.
 */
package com.lantezo.client.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lantezo.client.entity.QR_dialog;

/**
 * 用于执行客户端确认交易的界面
 */

class QRCodeHandler extends Handler {
	QRCodeFragment fragment;

	QRCodeHandler(QRCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Bundle b = msg.getData();
			QR_dialog dialog = (QR_dialog) b.getSerializable("qr");
			fragment.showOrderDialog(dialog);
		} else {
			Toast.makeText(fragment.context, "确认完成",
					Toast.LENGTH_SHORT).show();
		}
	}
}
