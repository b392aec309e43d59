/*
 * Applies a shop-list reply to ShopFragment. It ends the active refresh or load-more state and
 * stops that indicator before looking at the result. A success reply hides the empty view and adds
 * the parsed rows, with page 1 replacing rows already held. An error with code "15" shows the
 * empty view when no rows are held, and any other error code opens a popup. A failed request
 * toasts only while attached and steps page back after a load-more.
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

class ShopCallback extends BaseResponseHandler {

	ShopFragment fragment;

	ShopCallback(ShopFragment fragment, Context context, boolean showLoading) {

		super(context, showLoading);
		this.fragment = fragment;

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		HashMap map = ResponseParser.parseShopList(new String(responseBody));
		String result_code = (String) map.get("result_code");
		// 如果是刷新数据的情况 (an error reply keeps the rows shown)
		if (fragment.refreshing) {
			if (result_code.equals("success"))
				fragment.shops.removeAll(fragment.shops);
			// 刷新完成
			fragment.refreshing = false;
			fragment.listView.onRefreshComplete();
		}

		// 如果是加载更多数据的情况
		if (fragment.loadingMore) {
			fragment.loadingMore = false;
			fragment.listView.onLoadMoreComplete();
			// 重置加载更多控件
			fragment.listView.resetLoadMore();
		}

		if (result_code.equals("success")) {

			fragment.emptyLayout.setVisibility(View.GONE);
			// A page 1 reply replaces held rows even without a refresh, for example a first load;
			// page 2 and later append.
			if (fragment.page == 1) {
				fragment.shops.clear();
			}
			fragment.shops.addAll((List) map.get("list"));
			fragment.adapter.notifyDataSetChanged(); // 刷新列表
		} else {

			String code = (String) map.get("code");
			// The message is looked up for every error code, though only codes other than "15"
			// lead to a popup.
			String errorMessage = StaticConst.JudgmentErrorCode(code);

			// Code "15" is treated as an empty result, not an error: with 0 rows the empty view
			// shows, with 6 rows nothing changes.
			if (code.equals("15") && fragment.shops != null) {
				if (fragment.shops.size() == 0) {
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
					fragment.popupWindow = StaticConst.showErrorDialog(
						fragment.popupWindow, fragment.getActivity(),
						errorMessage, new ShopDialogCallback(this));
				}
			}
		}

	}

	@Override
	public void onFailure(int statusCode) {
		// The toast is shown only while getActivity() is not null.
		if (fragment.getActivity() != null)
			Toast.makeText(fragment.getActivity(), "failed..", Toast.LENGTH_SHORT)
					.show();
		// The indicators stop as on a reply, but the rows stay, and the next load-more asks for
		// the failed page again.
		if (fragment.refreshing) {
			// 刷新完成
			fragment.refreshing = false;
			fragment.listView.onRefreshComplete();
		}

		if (fragment.loadingMore) {
			fragment.loadingMore = false;
			fragment.listView.onLoadMoreComplete();
			// 重置加载更多控件
			fragment.listView.resetLoadMore();
			fragment.page = fragment.page - 1;
		}
	}

}
