/*
 * Applies a parsed preferential-list reply to ProjectFragment. It stops whichever refresh or
 * load-more indicator is active, then either adds the parsed rows or handles an error code. A
 * refresh drops the old rows only when the reply is a success. Page 1 also replaces any rows
 * already held. Error replies show the empty view when nothing is held, and code "14" additionally
 * opens a popup.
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

class ProjectCallback extends BaseResponseHandler {

	ProjectFragment fragment;

	ProjectCallback(ProjectFragment fragment, Context context,
			boolean showLoading) {

		super(context, showLoading);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap map = ResponseParser.parsePreferentialList(new String(responseBody));
		String result_code = (String) map.get("result_code");
		// Flags are reset before result_code is checked, so indicators stop on errors too; an
		// error reply keeps the rows shown.
		if (fragment.refreshing) {
			if (result_code.equals("success"))
				fragment.preferentials.removeAll(fragment.preferentials);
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
			// A page 1 reply replaces the rows even when no refresh is in progress; page 2 and
			// later append to what is held.
			if (fragment.page == 1) {
				fragment.preferentials.clear();
			}
			fragment.preferentials.addAll((List) map.get("list"));
			fragment.adapter.notifyDataSetChanged(); // 刷新列表
		} else {
			// The empty view appears only if the list holds no rows, for example 0 rows shows it
			// and 3 rows keeps the list.
			if (fragment.preferentials != null) {
				if (fragment.preferentials.size() == 0) {
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				}

			}
			String code = (String) map.get("code");
			// Only code "14" opens a popup; other error codes stop after the empty-view check.
			if (code.equals("14")) {

				String errorMessage = StaticConst.JudgmentErrorCode(code);
				if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
					fragment.popupWindow = StaticConst.showErrorDialog(
						fragment.popupWindow, fragment.getActivity(),
						errorMessage, new ProjectDialogCallback(this));
				}
			}
		}

	}

	@Override
	public void onFailure(int statusCode) {
		// The toast is skipped while getActivity() returns null, that is, when the fragment has no
		// activity.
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
