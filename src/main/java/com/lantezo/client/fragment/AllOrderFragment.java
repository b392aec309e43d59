/*
 * Shows the user's full order list in a paging, pull-to-refresh list. initData binds an
 * OrderListAdapter over the shared orders list and loads page 1. onRefresh resets page to 1 and
 * onLoadMore increments it, each setting its flag and then calling loadData. loadData sends
 * GetMyOrder with the user id, login token and page, and hands the reply to AllOrderCallback along
 * with this fragment and the context.
 */
package com.lantezo.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lantezo.client.activity.ProjectActivity;
import com.lantezo.client.adapter.OrderListAdapter;
import com.lantezo.client.entity.MyOrder;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.client.view.CustomListView;
import com.lantezo.xmc.R;

import java.util.ArrayList;
import java.util.List;

public class AllOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener, CustomListView.OnLoadMoreListener, CustomListView.OnRefreshListener{
	
	RelativeLayout emptyLayout;// 空白提示语
	
	CustomListView listView = null;
	
	int page = 1;// 分页，默认加载第一页	
	
	Context context = null;
	
	/**
	 * Raw List shared with the adapter by reference, so whatever fills it must notify the adapter;
	 * items are cast to MyOrder on click, so only MyOrder objects may go in.
	 */
	List orders = new ArrayList();
	
	PopupWindow popupWindow = null; 
	
	OrderListAdapter adapter = null;
	
	/**
	 * Set here before a refresh request; nothing in this class clears it or isLoadingMore, so
	 * resetting them is left to the code that handles the reply.
	 */
	boolean isRefreshing = false;
	
	boolean isLoadingMore = false;
	
	@Override
	protected int getLayoutId() {		
		return R.layout.ac_allorder;
	}

	@Override
	protected void findViews() {
		listView = (CustomListView)findView(R.id.all_listView_ac);
		emptyLayout = (RelativeLayout)findView(R.id.rl_dingdan_null_sall);// 空布局
	}

	@Override
	protected void setListeners() {
		
	}

	public void resetPage() {
		page = 1;
	}
	
	/**
	 * BaseFragment calls this once from onActivityCreated, so the adapter is bound and the first
	 * page loaded at creation. Resuming does not reload.
	 */
	@Override
	protected void initData() {
		context = getActivity();
		// Empties the list in place rather than replacing it, so the adapter created next shares
		// the same list object.
		orders.removeAll(orders);
		adapter = new OrderListAdapter(context, orders);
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
		// The full order list uses type "1" of GetMyOrder, and the other order tabs send other
		// values.
		params.put("type","1");
		// The page number is sent as text under key "p".
		params.put("p", page + "");
		params.put("login_token", UserPreferences.getLoginToken(context));
		http.request(context, ApiAction.GetMyOrder, params, new AllOrderCallback(this, context, true));

		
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
		// Incremented before the request, so on page 1 a load-more asks for page 2.
		page++;
		loadData();
	}

	@Override
	public void onRefresh() {
		isRefreshing = true;
		// The page goes back to 1 before the request, so a refresh always asks for the first page.
		resetPage();
		loadData();
	}


}
