/*
 * Handles the pay order response from the project screen. On success, the parsed pay object is
 * passed as an extra to SelectPayWayActivity, which is then started. Any other result shows an
 * error dialog mapped from the server code, and PayWayErrorDismissCallback can close it. A
 * transport failure shows a toast.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.http.Header;

class ProjectPayWayCallback extends BaseResponseHandler {
	final ProjectActivity activity;

	ProjectPayWayCallback(ProjectActivity activity, Context ct,
			boolean isShowDialog) {
		super(ct, isShowDialog);
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0) {
		Toast.makeText(this.activity, "failed..", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		HashMap hm = ResponseParser
				.parsePayOrder(new String(arg2));

		if (((String) hm.get("result_code")).equals("success")) {
			Intent it = new Intent(this.activity, SelectPayWayActivity.class);
			// The cast requires the pay value to implement Serializable, or a ClassCastException
			// is thrown here. A null value passes the cast.
			it.putExtra("pay", (Serializable) hm.get("pay"));

			this.activity.startActivity(it);
		} else {
			String errorMsg = StaticConst.JudgmentErrorCode((String) hm
					.get("code"));

			// No dialog is shown while the activity is finishing. The returned popup is kept in
			// popupWindow for dismissal.
			if (!this.activity.isFinishing())
				this.activity.popupWindow = StaticConst.showErrorDialog(
						this.activity.popupWindow, this.activity, errorMsg,
						new PayWayErrorDismissCallback(this));
		}
	}
}
