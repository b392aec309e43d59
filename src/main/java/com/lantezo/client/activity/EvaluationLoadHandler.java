/*
 * Handles the reply that loads evaluation tags into EvaluationActivity. Entries are split into
 * good and bad lists by their type, and page counts are worked out at three tags per page. The
 * activity is then asked to redraw both tag groups. An error result instead shows a popup whose
 * dismiss callback closes the activity's popupWindow.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.GoodOrBad;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

class EvaluationLoadHandler extends BaseResponseHandler {

	final EvaluationActivity activity;

	EvaluationLoadHandler(EvaluationActivity evaluationActivity,
			Context context, boolean isShowDialog) {
		super(context, isShowDialog);
		this.activity = evaluationActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		HashMap map = ResponseParser.parseGoodOrBadList(new String(responseBody));
		String resultCode = (String) map.get("result_code");
		if (resultCode.equals("success")) {

			List<GoodOrBad> list = (List<GoodOrBad>) map
					.get("list");
			// An absent or empty list leaves the tags, the page counts and the views untouched.
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					GoodOrBad entity = list.get(i);
					// Type "1" marks a good tag; every other type lands in badTags. Entries are
					// appended, so the tags already in the activity's lists stay there.
					if (entity.getType().equals("1")) {
						activity.goodTags.add(entity);
						
					}else {
						activity.badTags.add(entity);
					}

				}

				// This is ceiling division by three. For example, 7 good tags give 7/3 = 2, plus 1
				// for the remainder, so 3 pages; 6 tags give exactly 2 pages.
				activity.goodPageCount = activity.goodTags.size() / 3;
				if (activity.goodTags.size() % 3 > 0) {
					activity.goodPageCount += 1;
				}

				activity.badPageCount = activity.badTags.size() / 3;
				if (activity.badTags.size() % 3 > 0) {
					activity.badPageCount += 1;
				}

				activity.refreshGoodTags();
				activity.refreshBadTags();
			}
		}else {
			String errorInfo = StaticConst.JudgmentErrorCode((String)map.get("code"));
			if (!activity.isFinishing()) {
				activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow, activity, errorInfo, new EvaluationErrorDismissCallback(this));
			}
		}

	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(activity, "failed..", Toast.LENGTH_SHORT).show();
	}

}
