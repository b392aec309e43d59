/*
 * Receives the reply for one page of the appointment list and updates the owning fragment's list
 * state. onSuccess parses the body, ends any pending refresh or load-more, then on success appends
 * the parsed rows and refreshes the adapter; otherwise it may show the empty view, and for code
 * "14" it opens an error dialog whose callback dismisses it. onFailure toasts and ends the pending
 * refresh or load-more. The fragment's refresh and load-more flags, page counter, row list and
 * popup window are the shared state.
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

/**
 * 已预约
 */
class HaveAnAppointmentHandler extends BaseResponseHandler {

	final HaveAnAppointment owner;

	HaveAnAppointmentHandler(HaveAnAppointment owner, Context context,
			boolean showLoading) {
		super(context, showLoading);
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap<String, Object> detailsMap = ResponseParser
				.parseMyAppointmentList(new String(responseBody));
		String result_code = (String) detailsMap.get("result_code");
		// The list is cleared on refresh before the result code is read, so a refresh that returns
		// an error leaves no rows and the empty view shows.
		if (owner.isRefreshing) {
			owner.appointments
					.removeAll(owner.appointments);
			owner.isRefreshing = false;
			owner.listView.onRefreshComplete();
		}
		if (owner.isLoadingMore) {
			owner.isLoadingMore = false;
			owner.listView.onLoadMoreComplete();
			owner.listView.resetLoadMore();
		}

		if (result_code.equals("success")) {
			owner.emptyLayout.setVisibility(View.GONE);
			owner.appointments.addAll((List) detailsMap
					.get("list"));
			owner.adapter.notifyDataSetChanged();
		} else {
			if (owner.appointments != null && owner.appointments.size() == 0) {
				owner.emptyLayout.setVisibility(View.VISIBLE);
			}
			String errorCode = (String) detailsMap.get("code");
			if (errorCode.equals("14")) {
				String errorInfo = StaticConst.JudgmentErrorCode(errorCode);
				// No dialog is shown while the activity is finishing or the fragment is detached
				// (a late reply), because its window is going away.
				if(owner.getActivity() != null && !owner.getActivity().isFinishing())
					owner.popupWindow = StaticConst.showErrorDialog(owner.popupWindow, owner.getActivity(), errorInfo, new HaveAnAppointmentDialogCallback(this));
			}
		}

	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(owner.context, "failed..", Toast.LENGTH_SHORT).show();
		if (owner.isRefreshing) {
			owner.isRefreshing = false;
			owner.listView.onRefreshComplete();
		}
		if (owner.isLoadingMore) {
			owner.isLoadingMore = false;
			owner.listView.onLoadMoreComplete();
			owner.listView.resetLoadMore();
			// Only a failed load-more steps the page counter back by one; a failed refresh leaves
			// it unchanged.
			owner.page--;
		}
	}
}
