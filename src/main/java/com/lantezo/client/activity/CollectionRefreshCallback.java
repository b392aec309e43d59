/*
 * Handles the response to a project collection request. The body is parsed with
 * parsePreferentialCList. On result_code success, its list goes to the activity's project
 * fragment. Otherwise the server code is turned into a message and shown in an error dialog that
 * CollectionRefreshDismissCallback can close. A transport failure just shows a toast.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

class CollectionRefreshCallback extends BaseResponseHandler {
	final MyCollectionActivity activity;

	CollectionRefreshCallback(MyCollectionActivity activity, Context ct,
			boolean isShowDialog) {
		super(ct, isShowDialog);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(this.activity, "failed..", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap hm = ResponseParser
				.parsePreferentialCList(new String(responseBody));

		if (((String) hm.get("result_code")).equals("success")) {
			List buyedProjectList = (List) hm.get("list");

			// The list is passed on exactly as the parser returned it, with no null or empty check
			// here.
			this.activity.projectFragment.setData(buyedProjectList);
		} else {
			String errorMsg = StaticConst.JudgmentErrorCode((String) hm
					.get("code"));

			// This is skipped while the activity is finishing. The popup is saved in popupWindow
			// because the dismiss callback reaches it only through that field.
			if (!this.activity.isFinishing())
				this.activity.popupWindow = StaticConst.showErrorDialog(
						this.activity.popupWindow, this.activity, errorMsg,
						new CollectionRefreshDismissCallback(this));
		}
	}
}
