package com.lantezo.client.fragment;

import android.content.Context;
import android.view.View;

import com.lantezo.client.adapter.NoEvaluationOrderAdapter;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

class NoEvaluationHandler extends BaseResponseHandler {

	final NoEvaluation_ac owner;

	
	
	
	NoEvaluationHandler(NoEvaluation_ac owner, Context context,
			boolean isCommonException) {
		super(context, isCommonException);
		this.owner = owner;
	}




	/**
	 * Parses the order-list response. The refresh and load-more indicators stop before the result
	 * is checked, so they end on any server answer.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap<String, Object> orderMap = ResponseParser
				.parseMyOrderList(new String(responseBody));
		if (owner.refreshing) {
			owner.orders.removeAll(owner.orders);
			owner.refreshing = false;
			owner.listView.onRefreshComplete();
		}
		if (owner.loadingMore) {
			owner.loadingMore = false;
			owner.listView.onLoadMoreComplete();
			owner.listView.resetLoadMore();
		}

		String result_code = (String) orderMap.get("result_code");
		if (result_code.equals("success")) {
			owner.emptyLayout.setVisibility(View.GONE);
			// Each successful response replaces the list and its adapter outright. The shown
			// orders are then only this response's items.
			owner.orders = (List) orderMap.get("list");
			owner.listView.setAdapter(new NoEvaluationOrderAdapter(owner.context,
					owner.orders));
			// The listener is set again because the adapter was just replaced.
			owner.listView.setOnItemClickListener(owner);
		} else {
			String errorCode = (String) orderMap.get("code");
			// Code "15" with a list present only shows the empty view, and only when the list is
			// empty. Every other code opens an error dialog.
			if (errorCode.equals("15") && owner.orders != null) {
				if (owner.orders.size() == 0) {
					owner.emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				String errorInfo = StaticConst.JudgmentErrorCode(errorCode);
				// No dialog is shown while the activity is finishing, because its window is going
				// away.
				if(!owner.getActivity().isFinishing())
					owner.popupWindow = StaticConst.showErrorDialog(owner.popupWindow, owner.getActivity(), errorInfo, new NoEvaluationDialogCallback(this));
			}
		}
	}

	@Override
	public void onFailure(int statusCode) {
	}
}
