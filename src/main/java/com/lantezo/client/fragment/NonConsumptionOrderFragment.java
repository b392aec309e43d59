/*
 * Shows a paged order list, the one requested with type "2", in a CustomListView. initData empties
 * the orders list, builds the adapter over it, attaches the list's listeners and requests the
 * first page. Each request goes to GetMyOrder with the user id, token and current page, and its
 * reply goes to a NonConsumptionCallback built on this fragment. Pull-to-refresh resets the page
 * and load-more raises it before requesting, and a row tap opens ProjectActivity.
 */
package com.lantezo.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lantezo.client.activity.ProjectActivity;
import com.lantezo.client.adapter.NonConsumptionOrderAdapter;
import com.lantezo.client.entity.MyOrder;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.client.view.CustomListView;
import com.lantezo.client.view.CustomListView.OnLoadMoreListener;
import com.lantezo.client.view.CustomListView.OnRefreshListener;
import com.lantezo.xmc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 未消费
 *@Title:NonConsumptionOrderFragment.java
 */
public class NonConsumptionOrderFragment extends BaseFragment implements OnItemClickListener, OnLoadMoreListener, OnRefreshListener{
	
	/**
	 * Package-private; nothing in this class changes its visibility.
	 */
	RelativeLayout emptyLayout;//空注文的显示

	Context context = null;
	CustomListView listView = null;
	/**
	 * Package-private holder for an error popup; this class never assigns it.
	 */
	PopupWindow popupWindow = null;

	int page = 1;
	/**
	 * Raw list shared with the adapter; onItemClick casts its items to MyOrder.
	 */
	List orders = new ArrayList();
	NonConsumptionOrderAdapter adapter = null;
	/**
	 * Each flag is set true before its request. Nothing in this class clears them.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.ac_non_consumption;
	}

	@Override
	protected void findViews() {
		listView = (CustomListView)findView(R.id.non_listView_ac);
		
		emptyLayout = (RelativeLayout)findView(R.id.rl_dingdan_null_wxf);
	}

	@Override
	protected void setListeners() {

	}
	public void resetPage(){
		page = 1;
	}
	@Override
	protected void initData() {
		// The activity is kept for the adapter, the preference reads and the request.
		this.context = getActivity();
	
		
		// Cleared in place rather than replaced, so the adapter and this fragment share one list
		// and stale orders are dropped.
		orders.removeAll(orders);
		adapter = new NonConsumptionOrderAdapter(this.context,orders);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		
		// Context, adapter and listeners must be set first; loadOrders reads preferences through
		// this.context.
		loadOrders();
	}
	
	public void loadOrders(){
		HttpRequester requester = new HttpRequester();
		
		RequestParams params = new RequestParams();
		params.put("user_id", UserPreferences.getUserId(this.context));
		// Type "2" selects this list's orders from the same GetMyOrder action other order tabs
		// use.
		params.put("type", "2");
		// Page goes out as text. It starts at 1, is raised by onLoadMore and reset by onRefresh.
		params.put("p", this.page + "");
		params.put("login_token", UserPreferences.getLoginToken(this.context));
		
		// showLoading is true for every request here, whether first load, refresh or load-more.
		requester.request(
				this.context,
				ApiAction.GetMyOrder, 
				params, 
				new NonConsumptionCallback(
						this,
						this.context,
						true
				)
		);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The intent uses getActivity() directly, not the stored context.
		Intent intent = new Intent(this.getActivity(),ProjectActivity.class);
		
		// Row 0 is not an order, so list position 1 maps to index 0.
		MyOrder order = (MyOrder)orders.get(position - 1);
		
		// The project's id and name are passed on, not the order's.
		intent.putExtra("id", order.getProject_id());
		intent.putExtra("title", order.getProjectName());
		
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		// Incremented before loadOrders so the request asks for the next page, e.g. page 1 becomes
		// 2.
		page = page + 1;
		loadOrders();
	}



	@Override
	public void onRefresh() {
		refreshing = true;
		// The reset must come before loadOrders, or the refresh would request the current page
		// instead of page 1.
		resetPage();
		loadOrders();
	}

}
