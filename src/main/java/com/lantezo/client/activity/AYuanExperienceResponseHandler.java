/*
 * Handles the reply to an AYuan detail request made by AYuanOfExperienceActivity. A success result
 * fills the activity's photo, description and list views. Any other result shows an error popup,
 * which the activity keeps in its popupWindow field. Both branches write straight into the
 * activity's package-visible fields, so those views must already be set up when a reply arrives.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.adapter.ShopListAdapter;
import com.lantezo.client.entity.AYuanIntroduction;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

class AYuanExperienceResponseHandler extends BaseResponseHandler {

	final AYuanOfExperienceActivity activity;
		
	AYuanExperienceResponseHandler(AYuanOfExperienceActivity activity,
			Context context, boolean isShowDialog) {
		super(context, isShowDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {

		// The body bytes become a String in the platform default charset before parsing. The map
		// always carries result_code; on success it also carries aYuanIntroduction and list0, and
		// on error it carries code.
		HashMap map = ResponseParser.parseAYuanDetail(
				new String(responseBody));
		String resultCode = (String) map.get("result_code");
		if (resultCode.equals("success")) {
			
			AYuanIntroduction aYuanIntroduction = (AYuanIntroduction)map.get("aYuanIntroduction");
			String photo = aYuanIntroduction.getPic();
			String description = aYuanIntroduction.getDescription();
			
			activity.projectPhoto.setImageUrl(photo);
			activity.projectDescription.setText(description);
			// The same list object is stored on the activity and handed to the new
			// ShopListAdapter.
			activity.dataList = (List) map.get("list0");
			activity.listView.setAdapter(new ShopListAdapter(activity,activity.dataList));
		}else {

			String errorInfo = StaticConst
					.JudgmentErrorCode((String) map
							.get("code"));
			// The popup is shown only while the activity is not finishing. The returned popup
			// replaces activity.popupWindow, which is also passed in as the previous one.
			if (!activity.isFinishing()) {
				activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow,
						activity, errorInfo,
						new DialogOwnerDismissCallback(
								this));
			}
		}

	}

	@Override
	public void onFailure(int statusCode) {
		// A transport failure only shows a short toast, and the views keep whatever they held.
		Toast.makeText(activity, "failed..", Toast.LENGTH_SHORT).show();
	}

}
