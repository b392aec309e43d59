/*
 * Applies an appointment-list reply to WithoutAnAppointment. Whichever of isRefreshing or
 * isLoadingMore is set gets cleared and its indicator stopped before result_code is checked. A
 * refresh drops the held rows first. Success appends the parsed rows. An error shows the empty
 * view when nothing is held, and code "14" also opens a popup. A failed request toasts, stops the
 * indicators and undoes a load-more's page step.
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

class WithoutAppointmentCallback extends BaseResponseHandler {

	WithoutAnAppointment fragment;

	WithoutAppointmentCallback(WithoutAnAppointment fragment, Context context,
			boolean showLoading) {

		super(context, showLoading);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		HashMap map = ResponseParser.parseMyAppointmentList(new String(responseBody));
		String result_code = (String) map.get("result_code");

		if (fragment.isRefreshing) {
			// Rows are removed before the result is known, so a refresh answered with an error
			// leaves nothing held.
			fragment.appointments.removeAll(fragment.appointments);
			// 刷新完成
			fragment.isRefreshing = false;
			fragment.listView.onRefreshComplete();
		}

		// 如果是加载更多数据的情况
		if (fragment.isLoadingMore) {
			fragment.isLoadingMore = false;
			fragment.listView.onLoadMoreComplete();
			// 重置加载更多控件
			fragment.listView.resetLoadMore();
		}

		if (result_code.equals("success")) {
			fragment.emptyLayout.setVisibility(View.GONE);
			fragment.appointments.addAll((List) map.get("list"));
			fragment.adapter.notifyDataSetChanged();
		} else {
			if (fragment.appointments != null) {
				if (fragment.appointments.size() == 0) {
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
						errorMessage,
						new WithoutAppointmentDialogCallback(this));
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
			// This pairs with page++ in onLoadMore, for example page 3 fails and goes back to 2,
			// so the next load-more asks for 3 again.
			fragment.page--;
		}

	}

}
