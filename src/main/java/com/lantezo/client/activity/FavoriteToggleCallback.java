/*
 * Reports the outcome of a favorite add or remove request made from the project screen. On
 * success, the stored action string picks the toast text. Any other result maps the server code to
 * a message and shows it in an error dialog. A network failure shows a toast.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

class FavoriteToggleCallback extends BaseResponseHandler {
	final ProjectActivity activity;
	/**
	 * This is the request kind chosen by the caller. "1" gives the added toast and "2" gives the
	 * removed toast. Any other value shows no toast on success. It must be non-null, because
	 * equals is called on it.
	 */
	private final String action;

	FavoriteToggleCallback(ProjectActivity activity, Context ct,
			boolean isShowDialog, String action) {
		super(ct, isShowDialog);
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(this.activity, "failed..", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap hm = ResponseParser
				.parseCheckResult(new String(responseBody));

		if (((String) hm.get("result_code")).equals("success")) {
			if (this.action.equals("1"))
				Toast.makeText(this.activity, "收藏成功", Toast.LENGTH_SHORT).show();
			else if (this.action.equals("2"))
				Toast.makeText(this.activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
		} else {
			String errorMsg = StaticConst.JudgmentErrorCode((String) hm
					.get("code"));

			// This is skipped for a finishing activity. The popup is stored in popupWindow so
			// FavoriteToggleErrorDismissCallback can dismiss it through that field.
			if (!this.activity.isFinishing())
				this.activity.popupWindow = StaticConst.showErrorDialog(
						this.activity.popupWindow, this.activity, errorMsg,
						new FavoriteToggleErrorDismissCallback(this));
		}
	}
}
