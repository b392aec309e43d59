/*
 * Shows the signed-in user's orders as a paged list with pull-to-refresh and load-more. It uses
 * the same GetRecommend request as the collection list, but with type 1. Responses go to a
 * MyOrderHandler built with this fragment. Rows have no click handling here.
 */
package com.lantezo.client.fragment;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lantezo.client.adapter.MyOrderShopAdapter;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.client.view.CustomListView;
import com.lantezo.xmc.R;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BaseFragment implements
		CustomListView.OnLoadMoreListener, CustomListView.OnRefreshListener{
	Context context = null;
	CustomListView orderListView = null;

	int pageNumber = 1;
	/**
	 * Backs the adapter by reference, so it is cleared and refilled in place.
	 */
	List orderList = new ArrayList();
	MyOrderShopAdapter orderAdapter = null;
	PopupWindow popupWindow = null;
	boolean refreshing = false;
	boolean loadingMore = false;
	RelativeLayout emptyLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_myorder;
	}

	@Override
	protected void findViews() {
		orderListView = (CustomListView) findView(R.id.myOrderCustomListView);
		emptyLayout = (RelativeLayout) findView(R.id.rl_yuyue_null_dingdan);
	}

	@Override
	protected void setListeners() {
		
	}
	
	@Override
	protected void initData() {
		context = this.getActivity();
		// Cleared in place so the adapter starts empty each time initData runs.
		orderList.removeAll(orderList);
		orderAdapter = new MyOrderShopAdapter(this.getActivity(),
				orderList);
		orderListView.setAdapter(orderAdapter);
		orderListView.setOnLoadMoreListener(this);
		orderListView.setOnRefreshListener(this);
		
		loadOrders();
	}

	public void loadOrders() {
		HttpRequester requester = new HttpRequester();
		RequestParams params = new RequestParams();
		params.put("city", "1");
		params.put("lng", UserPreferences.getLongitude(context));
		params.put("lat", UserPreferences.getLatitude(context));
		params.put("p", pageNumber + "");
		params.put("type", "1");
		params.put("user_id", UserPreferences.getUserId(context));
		params.put("login_token", UserPreferences.getLoginToken(context));

		requester.request(context, ApiAction.GetRecommend, params,
				new MyOrderHandler(this, context, true));
	}
	
	@Override
	public void onLoadMore() {
		loadingMore = true;
		// The page goes up before the request, so the first load-more asks for page 2.
		pageNumber++;
		loadOrders();
	}

	public void resetPage() {
		pageNumber = 1;
	}

	@Override
	public void onRefresh() {
		// Refresh raises its flag and restarts from page 1.
		refreshing = true;
		resetPage();
		loadOrders();
	}
}
