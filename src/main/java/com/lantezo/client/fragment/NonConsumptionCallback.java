/*
 * Turns an order-list reply into updates on NonConsumptionOrderFragment. It first clears the
 * refreshing or loadingMore flag and stops the matching list indicator, whatever the result. A
 * success reply appends the parsed rows and hides the empty view. An error reply with code "15"
 * only reveals the empty view when no rows are held, while any other code opens an error popup. A
 * failed request shows a toast, stops the indicators and takes page back by one after a load-more.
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
 * Reply handler for NonConsumptionOrderFragment; updates its order list and flags directly.
 */
class NonConsumptionCallback extends BaseResponseHandler {

	NonConsumptionOrderFragment fragment;

	NonConsumptionCallback(NonConsumptionOrderFragment fragment, Context context,
			boolean showLoading) {

		super(context, showLoading);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		HashMap<String, Object> map = ResponseParser.parseMyOrderList(new String(responseBody));

		if (fragment.refreshing) {
			// Clearing happens before result_code is checked, so a refresh that gets an error
			// reply still drops the old rows.
			fragment.orders.removeAll(fragment.orders);
			fragment.refreshing = false;
			fragment.listView.onRefreshComplete();
		}
		if (fragment.loadingMore) {
			fragment.loadingMore = false;
			fragment.listView.onLoadMoreComplete();
			fragment.listView.resetLoadMore();
		}

		if (((String) map.get("result_code")).equals("success")) {
			fragment.emptyLayout.setVisibility(View.GONE);
			fragment.orders.addAll((List) map.get("list"));
			fragment.adapter.notifyDataSetChanged();
		} else {

			String code = (String) map.get("code");
			// Code "15" raises no popup, for example with 0 rows the empty view shows, and with 4
			// rows nothing changes.
			if (code.equals("15") && fragment.orders != null) {
				if (fragment.orders.size() == 0) {
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				}

			} else {
				String errorMessage = StaticConst.JudgmentErrorCode(code);
				// A popup needs a live window, so none is shown while the activity is finishing or gone.
				if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
					fragment.popupWindow = StaticConst.showErrorDialog(
						fragment.popupWindow, fragment.getActivity(),
						errorMessage,
						new NonConsumptionDialogCallback(this));
				}
			}
		}

	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(fragment.context, "failed..", Toast.LENGTH_SHORT).show();
		if (fragment.refreshing) {
			fragment.refreshing = false;
			fragment.listView.onRefreshComplete();
		}
		if (fragment.loadingMore) {
			fragment.loadingMore = false;
			fragment.listView.onLoadMoreComplete();
			fragment.listView.resetLoadMore();
			// Steps page back after a failed load-more, for example 2 back to 1.
			fragment.page--;
		}

	}

}
