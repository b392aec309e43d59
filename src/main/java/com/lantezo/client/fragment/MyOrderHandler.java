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
 * 预约
 */
class MyOrderHandler extends BaseResponseHandler {

	final MyOrderFragment owner;

	MyOrderHandler(MyOrderFragment owner, Context context,
			boolean showLoading) {
		super(context, showLoading);
		this.owner = owner;
	}

	/**
	 * Parses the appointment response for the order list. A refresh clears the current items and
	 * stops the refresh indicator. A load-more stops its footer.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap<String, Object> detailsMap = ResponseParser
				.parseAppointmentList(new String(responseBody));
		String result_code = (String) detailsMap.get("result_code");
		if (owner.refreshing) {
			owner.orderList.removeAll(owner.orderList);
			owner.refreshing = false;
			owner.orderListView.onRefreshComplete();
		}
		if (owner.loadingMore) {
			owner.loadingMore = false;
			owner.orderListView.onLoadMoreComplete();
			owner.orderListView.resetLoadMore();
		}

		if (result_code.equals("success")) {
			// On success the parsed rows are added to the owner's list, which the bound adapter
			// shows, so a load-more keeps the earlier pages.
			owner.emptyLayout.setVisibility(View.GONE);
			owner.orderList.addAll((List) detailsMap.get("list"));
			owner.orderAdapter.notifyDataSetChanged();
		} else {
			String errorCode = (String) detailsMap.get("code");
			// Code "15" with a list present only shows the empty view, and only when the list is
			// empty. Every other code opens an error dialog.
			if (owner.orderList != null && errorCode.equals("15")) {
				if (owner.orderList.size() == 0) {
					owner.emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				String errorInfo = StaticConst.JudgmentErrorCode(errorCode);
				// No dialog is shown while the activity is finishing or the fragment is detached
				// (a late reply), because its window is going away.
				if(owner.getActivity() != null && !owner.getActivity().isFinishing())
					owner.popupWindow = StaticConst.showErrorDialog(owner.popupWindow, owner.getActivity(), errorInfo, new MyOrderDialogCallback(this));
			}
		}
	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(owner.context, "failed..", Toast.LENGTH_SHORT).show();
		if (owner.refreshing) {
			owner.refreshing = false;
			owner.orderListView.onRefreshComplete();
		}
		if (owner.loadingMore) {
			owner.loadingMore = false;
			owner.orderListView.onLoadMoreComplete();
			owner.orderListView.resetLoadMore();
			owner.pageNumber--;
		}
	}
}
