/*
 * Parses a shop-collection reply and applies it to ShopCollectionFragment. Indicators are stopped
 * before result_code is read. A success reply appends the parsed rows, and page 1 replaces any
 * rows already held. Code "15" stays silent when no rows are held and otherwise opens a popup. Any
 * other error code always opens a popup. No empty view is touched here, and a failed request
 * toasts and undoes a load-more's page step.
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

/**
 * Reply handler for ShopCollectionFragment; fills its shops list and resets its flags directly.
 */
class ShopCollectionCallback extends BaseResponseHandler {

	ShopCollectionFragment fragment;

	ShopCollectionCallback(ShopCollectionFragment fragment, Context context,
			boolean showLoading) {

		super(context, showLoading);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap map = ResponseParser.parseShopCollectionList(new String(responseBody));
		
		// 如果是刷新数据的情况 (an error reply keeps the rows shown)
		if (fragment.refreshing) {
			if ("success".equals(map.get("result_code")))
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
		// result_code is read only after both flags are reset, so indicators stop whatever the
		// reply says.
		String result_code = (String) map.get("result_code");

		if (result_code.equals("success")) {
			// On page 1 the held rows are replaced rather than extended; page 2 and later are
			// appended.
			if (fragment.page == 1) {
				fragment.shops.clear();
			}
			fragment.shops.addAll((List) map.get("list"));
			fragment.adapter.notifyDataSetChanged(); // 刷新列表
		} else {
			String code = (String) map.get("code");

			// With code "15", 0 rows held stays silent, while 5 rows held shows the popup.
			if (code.equals("15")) {
				// 列表为空时不提示
				if (fragment.shops != null && fragment.shops.size() == 0) {
				} else {
					String errorMessage = StaticConst
							.JudgmentErrorCode(code);

					if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
						fragment.popupWindow = StaticConst
								.showErrorDialog(fragment.popupWindow,
										fragment.getActivity(),
										errorMessage,
										new ShopCollectionDialogCallback(this));
					}
				}
			} else {
				String errorMessage = StaticConst.JudgmentErrorCode(code);

				if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
					fragment.popupWindow = StaticConst.showErrorDialog(
							fragment.popupWindow, fragment.getActivity(),
							errorMessage, new ShopCollectionDialogCallback(this));
				}
			}
		}

	}

	@Override
	public void onFailure(int statusCode) {
		// This toast uses the fragment's stored context, unlike the handlers that pass
		// getActivity().
		Toast.makeText(fragment.context, "failed..", Toast.LENGTH_SHORT).show();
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
