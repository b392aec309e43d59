/*
 * Handles the reply to a project search started from FoundFragment. On success the parsed list is
 * passed to owner.projectFragment.setData. Otherwise the error code becomes a message, shown in a
 * dialog kept in FoundFragment.popupWindow and closed by FoundProjectSearchDialogCallback. A
 * network failure only shows a toast.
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

class FoundProjectSearchHandler extends BaseResponseHandler {

	/**
	 * Supplies the activity, the fragment that receives results and the popup field the dialog is
	 * stored in.
	 */
	final FoundFragment owner;

	
	
	
	FoundProjectSearchHandler(FoundFragment owner, Context context,
			boolean showLoading) {
		super(context, showLoading);
		this.owner = owner;
	}




	/**
	 * Handles the project search response. On success the parsed list goes to the project
	 * fragment. Otherwise the code is mapped to an error message.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap<String, Object> projectMap = ResponseParser
				.parsePreferentialList(new String(responseBody));
		String result_code = (String) projectMap.get("result_code");
		if (result_code.equals("success")) {
			// The raw List cast is unchecked, which the method's annotation silences.
			owner.projectFragment.setData((List) projectMap.get("list"));
		} else {
			// Every error code shows a dialog here. No code is treated as an empty result.
			String errorCode = (String) projectMap.get("code");
			String errorInfo = StaticConst.JudgmentErrorCode(errorCode);
			// No dialog is shown once the user has left (no activity) or while the activity is
			// finishing, because its window is going away.
			if(owner.getActivity() != null && !owner.getActivity().isFinishing())
				owner.popupWindow = StaticConst.showErrorDialog(owner.popupWindow, owner.getActivity(), errorInfo, new FoundProjectSearchDialogCallback(this));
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
