/*
 * Parses an order-list reply and applies it to AllOrderFragment. It first clears whichever refresh
 * or load-more flag is set and stops that indicator, then appends the parsed rows on success. On
 * an error reply, code "15" only shows the empty view when no rows are held, and every other code
 * shows an error popup. A failed request shows a toast, stops the indicators and steps page back
 * after a load-more.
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
 * Reply handler for AllOrderFragment; updates its orders, empty view and flags directly.
 */
class AllOrderCallback extends BaseResponseHandler {

	AllOrderFragment fragment;

	AllOrderCallback(AllOrderFragment fragment, Context context, boolean showLoading) {

		super(context, showLoading);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		HashMap<String, Object> map = ResponseParser.parseMyOrderList(new String(responseBody));

		if (fragment.isRefreshing) {
			// The rows are cleared before result_code is read, so a refresh answered with an error
			// leaves the list without rows.
			fragment.orders.removeAll(fragment.orders);
			fragment.isRefreshing = false;
			fragment.listView.onRefreshComplete();
		}
		if (fragment.isLoadingMore) {
			fragment.isLoadingMore = false;
			fragment.listView.onLoadMoreComplete();
			fragment.listView.resetLoadMore();
		}

		if (((String) map.get("result_code")).equals("success")) {
			fragment.emptyLayout.setVisibility(View.GONE);
			fragment.orders.addAll((List) map.get("list"));
			fragment.adapter.notifyDataSetChanged();
		} else {

			String code = (String) map.get("code");
			if (code.equals("15") && fragment.orders != null) {
				if (fragment.orders.size() == 0) {
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				}

			} else {

				String errorMessage = StaticConst.JudgmentErrorCode(code);
				if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
					fragment.popupWindow = StaticConst.showErrorDialog(
						fragment.popupWindow, fragment.getActivity(),
						errorMessage, new AllOrderDialogCallback(this));
				}

			}
		}

	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(fragment.context, "failed..", Toast.LENGTH_SHORT).show();
		if (fragment.isRefreshing) {
			fragment.isRefreshing = false;
			fragment.listView.onRefreshComplete();
		}
		if (fragment.isLoadingMore) {
			fragment.isLoadingMore = false;
			fragment.listView.onLoadMoreComplete();
			fragment.listView.resetLoadMore();
			// A failed load-more undoes its page step, for example page 3 becomes 2.
			fragment.page--;
		}
	}

}
