/*
 * Shows a paged order list in a CustomListView and loads more pages on request. initData empties
 * the orders list, wraps it in an adapter, attaches the list's three listeners, then calls
 * loadOrders. Every request sends the current page, user id and token to GetMyOrder with a
 * NoEvaluationHandler built on this fragment. onRefresh and onLoadMore set their flag and change
 * page before requesting, and tapping a row opens ProjectActivity for that order's project.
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
import com.lantezo.client.adapter.NoEvaluationOrderAdapter;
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
 * Order list sent with type "3", with pull-to-refresh and load-more on a CustomListView.
 */
public class NoEvaluationOrderFragment extends BaseFragment implements OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

	/**
	 * Fields are package-private so other classes in this package, such as the reply handler, can
	 * reach them.
	 */
	CustomListView listView = null;
	Context context = null;
	PopupWindow popupWindow = null;
	/**
	 * Next page to request. It starts at 1, is raised by onLoadMore and set back to 1 by
	 * onRefresh.
	 */
	int page = 1;
	/**
	 * Raw list shared with the adapter. onItemClick casts its items to MyOrder.
	 */
	List orders = new ArrayList();
	NoEvaluationOrderAdapter adapter = null;
	/**
	 * Each flag is set true before its request. Nothing in this class clears them.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;
	
	RelativeLayout emptyLayout;//空注文的显示
	
	@Override
	protected int getLayoutId() {
		return R.layout.ac_no_evaluation;
	}

	@Override
	protected void findViews() {
		listView = (CustomListView)findView(R.id.no_evaluation_listView_ac);
		
		emptyLayout = (RelativeLayout)findView(R.id.rl_dingdan_null_dpj);

	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initData() {
		// The activity is read once, when the data is set up, and kept for the adapter, the
		// requests and the preference reads.
		this.context = getActivity();

		// Clears the field list in place, so the adapter built next holds this same instance and
		// no orders carry over from an earlier initData.
		orders.removeAll(orders);
		adapter = new NoEvaluationOrderAdapter(this.context,orders);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		
		// Loading starts only after the adapter and all three listeners are attached.
		loadOrders();
	}

	public void loadOrders(){
		HttpRequester requester = new HttpRequester();
		
		RequestParams params = new RequestParams();
		// User id and login token are read from UserPreferences on each call, so every request
		// uses the current login.
		params.put("user_id", UserPreferences.getUserId(this.context));
		params.put("type", "3");
		// The page is sent as text, e.g. page 2 becomes "2".
		params.put("p", page + "");
		params.put("login_token", UserPreferences.getLoginToken(this.context));
		
		// The handler gets true for showLoading, so refreshes and load-mores start with that flag
		// set too.
		requester.request(
				this.context,
				ApiAction.GetMyOrder, 
				params, 
				new NoEvaluationHandler(
						this,
						this.context,
						true
				)
		);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.getActivity(),ProjectActivity.class);
		
		// Positions are offset by one because row 0 of the list is not an order: position 1 maps
		// to index 0.
		MyOrder order = (MyOrder)orders.get(position - 1);
		
		// The project's id and name are passed on, not the order's.
		intent.putExtra("id", order.getProject_id());
		intent.putExtra("title", order.getProjectName());
		
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		// From page 1 the next request asks for p=2.
		page = page + 1;
		loadOrders();
	}
	
	public void resetPage(){
		page = 1;
	}

	@Override
	public void onRefresh() {
		// The refreshing flag is raised and page set back to 1 before the request starts.
		refreshing = true;
		resetPage();
		loadOrders();
	}

}
