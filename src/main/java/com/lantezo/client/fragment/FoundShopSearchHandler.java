/*
 * Handles the reply to a shop search started from FoundFragment. On success the parsed list is
 * passed to owner.shopFragment.setData. Otherwise the error code becomes a message, shown in a
 * dialog kept in FoundFragment.popupWindow and closed by FoundShopSearchDialogCallback. A network
 * failure only shows a toast.
 */
package com.lantezo.client.fragment;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

class FoundShopSearchHandler extends BaseResponseHandler {

	/**
	 * Supplies the activity, the fragment that receives results and the popup field the dialog is
	 * stored in.
	 */
	final FoundFragment owner;

	FoundShopSearchHandler(FoundFragment owner, Context context,
			boolean showLoading) {
		super(context, showLoading);
		this.owner = owner;
	}

	/**
	 * Handles the shop search response. On success the parsed list goes to the shop fragment for
	 * display. Otherwise the code is mapped to an error message.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap<String, Object> shopMap = ResponseParser
				.parseShopList(new String(responseBody));
		String result_code = (String) shopMap.get("result_code");
		if (result_code.equals("success")) {
			// The raw List cast is unchecked, which the method's annotation silences.
			owner.shopFragment.setData((List) shopMap.get("list"));
		} else {
			// Every error code shows a dialog here. No code is treated as an empty result.
			String errorCode = (String) shopMap.get("code");
			String errorInfo = StaticConst.JudgmentErrorCode(errorCode);
			// No dialog is shown once the user has left (no activity) or while the activity is
			// finishing, because its window is going away.
			if(owner.getActivity() != null && !owner.getActivity().isFinishing())
				owner.popupWindow = StaticConst.showErrorDialog(owner.popupWindow, owner.getActivity(), errorInfo, new FoundShopSearchDialogCallback(this));
		}

	}

	@Override
	public void onFailure(int statusCode) {
		// The toast needs an activity, so a reply that arrives after the fragment has been
		// detached shows nothing.
		if (owner.getActivity() != null)
			Toast.makeText(owner.getActivity(), "failed..", Toast.LENGTH_SHORT)
					.show();
	}
}
