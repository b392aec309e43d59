/*
 * Turns a paged collection reply into ProjectCollectionFragment's state. onSuccess parses the
 * body, ends any refresh or load-more and stops their indicators, then replaces or extends items
 * and notifies the adapter. If the reply is an error, it maps the code to a message for a dialog
 * that ProjectCollectionDialogCallback closes. onFailure shows a toast, ends the same indicators
 * and takes back the page step of a load-more. Both work on the fragment's package-private fields,
 * which initData must have set.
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
 * Reply handler for ProjectCollectionFragment; fills its items and resets its flags directly.
 */
class ProjectCollectionCallback extends BaseResponseHandler {

	/**
	 * ProjectCollectionDialogCallback reads this to reach the fragment's popup.
	 */
	ProjectCollectionFragment fragment;

	ProjectCollectionCallback(ProjectCollectionFragment fragment, Context context,
			boolean showLoading) {

		super(context, showLoading);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap map = ResponseParser.parsePreferentialCList(new String(responseBody));
		String result_code = (String) map.get("result_code");
		// Flags are reset before result_code is checked, so indicators stop on errors too; an
		// error reply keeps the rows shown.
		if (fragment.refreshing) {
			if (result_code.equals("success"))
				fragment.items.removeAll(fragment.items);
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
			// A page 1 reply replaces the list even without the refresh flag; later pages append.
			if (fragment.page == 1) {
				// Example: a page 2 reply of 10 rows after 10 shown gives 20, while a page 1 reply
				// shows only its own rows.
				fragment.items.clear();
			}
			fragment.items.addAll((List) map.get("list"));
			fragment.adapter.notifyDataSetChanged(); // 刷新列表
		} else {
			String code = (String) map.get("code");
			// Looked up before branching because both dialog paths use it.
			String errorMessage = StaticConst.JudgmentErrorCode(code);
			// Code "15" is silent only when the list is empty; with rows loaded it shows the
			// dialog. Every other code always does.
			if (code.equals("15")) {
				// 列表为空时不提示
				if (fragment.items != null && fragment.items.size() == 0) {
				} else {
					if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
						fragment.popupWindow = StaticConst
								.showErrorDialog(fragment.popupWindow,
										fragment.getActivity(),
										errorMessage,
										new ProjectCollectionDialogCallback(this));
					}
				}

			} else {
				if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
					fragment.popupWindow = StaticConst.showErrorDialog(
							fragment.popupWindow, fragment.getActivity(),
							errorMessage, new ProjectCollectionDialogCallback(this));
				}
			}
		}

	}

	@Override
	public void onFailure(int statusCode) {
		// Uses fragment.context, which initData sets, so the toast works without checking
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
			// Example: a failed page 3 sets page back to 2.
			fragment.page = fragment.page - 1;
		}
	}

}
