/*
 * Receives the reply for one page of the collection list and updates the owning fragment.
 * onSuccess parses the body with the appointment-list parser, ends any pending refresh or
 * load-more, and on success appends the rows and refreshes the adapter. Otherwise code "15" only
 * shows the empty view when the list has no rows, while other codes, or a null list, open an error
 * dialog whose callback dismisses it. onFailure toasts, ends the pending refresh or load-more, and
 * steps the page number back after a failed load-more.
 */
package com.lantezo.client.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

class MyCollectionHandler extends BaseResponseHandler {

	final MyCollectionFragment owner;

	MyCollectionHandler(MyCollectionFragment owner, Context context,
			boolean showLoading) {
		super(context, showLoading);
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap<String, Object> detailsMap = ResponseParser
				.parseAppointmentList(new String(responseBody));
		// The list is cleared on refresh before the result code is read, so a refresh answered
		// with code "15" leaves it empty and the empty view shows.
		if (owner.refreshing) {
			owner.collectionList
					.removeAll(owner.collectionList);
			owner.refreshing = false;
			owner.collectionListView.onRefreshComplete();
		}
		if (owner.loadingMore) {
			owner.loadingMore = false;
			owner.collectionListView.onLoadMoreComplete();
			owner.collectionListView.resetLoadMore();
		}
		String result_code = (String) detailsMap.get("result_code");
		if (result_code.equals("success")) {
			owner.emptyLayout.setVisibility(View.GONE);
			owner.collectionList.addAll((List) detailsMap
					.get("list"));
			owner.collectionAdapter.notifyDataSetChanged();

		} else {
			String errorCode = (String) detailsMap.get("code");
			if (owner.collectionList != null && errorCode.equals("15")) {
				if (owner.collectionList.size() == 0) {
					owner.emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {

				String errorInfo = StaticConst.JudgmentErrorCode(errorCode);
				// No dialog is shown while the activity is finishing or the fragment is detached
				// (a late reply), because its window is going away.
				if(owner.getActivity() != null && !owner.getActivity().isFinishing())
					owner.popupWindow = StaticConst.showErrorDialog(owner.popupWindow, owner.getActivity(), errorInfo, new MyCollectionDialogCallback(this));
			}
		}
	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(owner.context, "failed..", Toast.LENGTH_SHORT).show();
		if (owner.refreshing) {
			owner.refreshing = false;
			owner.collectionListView.onRefreshComplete();
		}
		if (owner.loadingMore) {
			owner.loadingMore = false;
			owner.collectionListView.onLoadMoreComplete();
			owner.collectionListView.resetLoadMore();
			// A failed refresh leaves the page number as it is; only load-more steps it back by
			// one.
			owner.pageNumber--;
		}
	}
}
