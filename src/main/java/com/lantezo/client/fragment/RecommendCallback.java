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
 * Reply handler for RecommendFragment; appends items and resets its flags directly.
 */
class RecommendCallback extends BaseResponseHandler {

	RecommendFragment fragment;

	RecommendCallback(RecommendFragment fragment, Context context,
			boolean showLoading) {

		super(context, showLoading);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap map = ResponseParser.parseAppointmentList(new String(responseBody));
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
			// Appends, so a load-more reply adds to rows already shown.
			fragment.items.addAll((List) map.get("list"));
			fragment.adapter.notifyDataSetChanged(); // 刷新列表
		} else {

			String code = (String) map.get("code");
			// With rows loaded, code "15" is silent and other codes show the dialog. With an empty
			// or null list every code, "15" included, shows the dialog.
			if (fragment.items != null && fragment.items.size() != 0) {
				if (code.equals("15")) {

				} else {
					String errorMessage = StaticConst.JudgmentErrorCode(code);

					if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
						fragment.popupWindow = StaticConst.showErrorDialog(
							fragment.popupWindow, fragment.getActivity(),
							errorMessage, new RecommendDialogCallback(this));
					}
				}

			} else {

				String errorMessage = StaticConst.JudgmentErrorCode(code);

				if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
					fragment.popupWindow = StaticConst.showErrorDialog(
						fragment.popupWindow, fragment.getActivity(),
						errorMessage, new RecommendDialogCallback(this));
				}
			}

		}

	}

	@Override
	public void onFailure(int statusCode) {
		// Uses getActivity() for the toast, not a stored context, so none shows once the user has
		// left.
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
