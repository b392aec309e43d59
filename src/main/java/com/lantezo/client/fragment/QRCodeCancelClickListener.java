/*
 * Handles clicks on the order dialog of QRCodeFragment. While the dialog is showing, it sends the
 * option-2 confirmation, closes the dialog and sets polling so the refresh task queries again.
 */
package com.lantezo.client.fragment;

import android.view.View;

/**
 * 以选项 2 确认订单
 */

class QRCodeCancelClickListener implements View.OnClickListener {

	QRCodeFragment fragment;

	QRCodeCancelClickListener(QRCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.dialog != null && fragment.dialog.isShowing()) {
			fragment.confirmOrder(2);
			fragment.dialog.dismiss();
			fragment.polling = true;
		}
	}

}
