/*
 * Handles an order-list reply for CanceledOrderFragment by changing the fragment's fields
 * directly: orders, adapter, listView, emptyLayout, popupWindow, the two loading flags and page.
 * onSuccess parses the body, ends any refresh or load-more the fragment started, and then either
 * adds the parsed orders or deals with the error code. onFailure shows a toast and ends the same
 * indicators. The fragment must have built its list, adapter and views before a reply arrives.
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

class CanceledOrderHandler extends BaseResponseHandler {

	/**
	 * The fragment whose list, flags and views each reply updates.
	 */
	final CanceledOrderFragment owner;

	CanceledOrderHandler(CanceledOrderFragment owner, Context context,
			boolean showLoading) {
		super(context, showLoading);
		this.owner = owner;
	}

	/**
	 * Parses the order-list response into the owner's orders. A refresh clears the existing orders
	 * first and a load-more appends to them.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap<String, Object> orderMap = ResponseParser
				.parseMyOrderList(new String(responseBody));
		// The loading indicators stop before the result check, so they end on any server answer.
		if (owner.isRefreshing) {
			// removeAll with the list itself empties it in place, so the adapter keeps the same
			// instance. This runs before result_code is read, so an error reply to a refresh
			// leaves the list empty.
			owner.orders.removeAll(owner.orders);
			owner.isRefreshing = false;
			owner.listView.onRefreshComplete();
		}
		if (owner.isLoadingMore) {
			owner.isLoadingMore = false;
			owner.listView.onLoadMoreComplete();
			owner.listView.resetLoadMore();
		}

		String result_code = (String) orderMap.get("result_code");
		if (result_code.equals("success")) {
			owner.emptyLayout.setVisibility(View.GONE);
			// After a refresh this adds to the just-emptied list, so only the new page shows. On
			// load-more it follows the rows already there, e.g. 10 shown plus 10 received gives
			// 20.
			owner.orders.addAll((List) orderMap.get("list"));
			owner.adapter.notifyDataSetChanged();
		} else {
			String errorCode = (String) orderMap.get("code");
			// Code "15" with a list present only toggles the empty view. Every other code shows an
			// error dialog.
			if (errorCode.equals("15") && owner.orders != null) {
				if (owner.orders.size() == 0) {
					owner.emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				String errorInfo = StaticConst.JudgmentErrorCode(errorCode);
				// No dialog is shown while the activity is finishing or the fragment is detached
				// (a late reply), because its window is going away.
				if(owner.getActivity() != null && !owner.getActivity().isFinishing())
					owner.popupWindow = StaticConst.showErrorDialog(owner.popupWindow, owner.getActivity(), errorInfo, new CanceledOrderDialogCallback(this));
			}
		}
	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(owner.context, "failed..", Toast.LENGTH_SHORT)
				.show();
		// Unlike onSuccess, a failed refresh keeps the rows already shown.
		if (owner.isRefreshing) {
			owner.isRefreshing = false;
			owner.listView.onRefreshComplete();
		}
		if (owner.isLoadingMore) {
			owner.isLoadingMore = false;
			owner.listView.onLoadMoreComplete();
			owner.listView.resetLoadMore();
			// Takes back the page step the fragment made before requesting, so the next load-more
			// asks for the same page again, e.g. a failed page 3 sets page back to 2.
			owner.page--;
		}
	}
}
