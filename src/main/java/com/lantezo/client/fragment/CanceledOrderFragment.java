/*
 * Shows the user's cancelled orders in a paging, pull-to-refresh list. initData binds a
 * CanceledOrderAdapter over the orders list and loads page 1. onLoadMore increments page and
 * onRefresh resets it, each setting its flag before calling loadData, which sends GetMyOrder with
 * the user id, login token and page. Clicking a row opens ProjectActivity with that order's
 * project id and name.
 */
package com.lantezo.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lantezo.client.activity.ProjectActivity;
import com.lantezo.client.adapter.CanceledOrderAdapter;
import com.lantezo.client.entity.MyOrder;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.client.view.CustomListView;
import com.lantezo.xmc.R;

import java.util.ArrayList;
import java.util.List;

public class CanceledOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener, CustomListView.OnLoadMoreListener, CustomListView.OnRefreshListener{

	
	
	RelativeLayout emptyLayout;// 空白提示语
	
	CustomListView listView = null;
	
	Context context = null;
	
	/**
	 * Never assigned in this class; CanceledOrderDialogCallback calls dismiss on it, so it must be
	 * set before that callback fires.
	 */
	PopupWindow popupWindow = null; 
	
	int page = 1;// 分页，默认加载第一页

	/**
	 * Raw List shared with the adapter by reference; rows are cast to MyOrder on click, so only
	 * MyOrder objects may go in.
	 */
	List orders = new ArrayList();
	
	CanceledOrderAdapter adapter = null;
	
	boolean isRefreshing = false;
	
	boolean isLoadingMore = false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.ac_canceled;
	}

	@Override
	protected void findViews() {
		
		listView = (CustomListView)findView(R.id.canceled_listView_ac);
		
		emptyLayout = (RelativeLayout)findView(R.id.rl_dingdan_null_yqx);// 空布局
		
	}

	@Override
	protected void setListeners() {
	
	}

	/**
	 * Runs once from onActivityCreated, so the cancelled orders load at creation, not on each
	 * resume.
	 */
	@Override
	protected void initData() {
		context = getActivity();
		// Cleared in place, so the new adapter and the handler work on one list object.
		orders.removeAll(orders);
		adapter = new CanceledOrderAdapter(context, orders);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		loadData();
	}
	
	
	
	public void loadData(){
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		params.put("user_id", UserPreferences.getUserId(context));
		// Same GetMyOrder action as the full order list, with type "4" for this tab.
		params.put("type","4");
		// Sent as text under key "p"; after two load-mores from the start it is "3".
		params.put("p", page + "");
		params.put("login_token", UserPreferences.getLoginToken(context));
		// The handler gets this fragment, so it has access to orders, adapter and the paging
		// flags.
		http.request(context, ApiAction.GetMyOrder, params, new CanceledOrderHandler(this, context, true));
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(),ProjectActivity.class);
		// List positions are one ahead of the orders index, so position 1 opens the first order's
		// project.
		MyOrder tempOrder = (MyOrder)orders.get(position -1);
		intent.putExtra("id", tempOrder.getProject_id());
		intent.putExtra("title", tempOrder.getProjectName());
		startActivity(intent);		
	}

	@Override
	public void onLoadMore() {
		isLoadingMore = true;
		// Raised before the request, so the first load-more after creation asks for page 2.
		page++;
		loadData();
	}


	public void resetPage() {
		page = 1;
	}
	@Override
	public void onRefresh() {
		// A refresh resets to page 1 before requesting, so it never continues from a load-more
		// page.
		isRefreshing = true;
		resetPage();
		loadData();
	}
	
}
