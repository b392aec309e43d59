/*
 * Handles the favorite status response for a project page. It updates the activity's
 * favoriteButton image and its favorited flag from the is_Favorite value. A failed server result
 * becomes an error dialog that FavoriteStatusErrorDismissCallback can close. A network failure
 * shows a toast.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;
import com.lantezo.xmc.R;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * Sets the favorite icon and favorited from the server's is_Favorite flag.
 */
class FavoriteStatusCallback extends BaseResponseHandler {
	final ProjectActivity activity;

	FavoriteStatusCallback(ProjectActivity activity, Context ct,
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
				.parseFavoriteStatus(new String(responseBody));

		if (((String) hm.get("result_code")).equals("success")) {
			// Only the exact string "1" selects the default icon with favorited set to false. Any
			// other value, such as "0", selects the enter icon with favorited set to true.
			// is_Favorite must be present, since equals is called on it.
			if (((String) hm.get("is_Favorite")).equals("1")) {
				// The icon and favorited are always set together, so they stay in step.
				this.activity.favoriteButton
						.setImageResource(R.drawable.btn_shoucang_default);
				this.activity.favorited = false;
			} else {
				this.activity.favoriteButton
						.setImageResource(R.drawable.btn_shoucang_enter);
				this.activity.favorited = true;
			}
		} else {
			String errorMsg = StaticConst.JudgmentErrorCode((String) hm
					.get("code"));

			// No dialog is shown while the activity is finishing. The returned popup is kept in
			// popupWindow so it can be dismissed later.
			if (!this.activity.isFinishing())
				this.activity.popupWindow = StaticConst.showErrorDialog(
						this.activity.popupWindow, this.activity, errorMsg,
						new FavoriteStatusErrorDismissCallback(this));
		}
	}
}
