/*
 * Shows the signed-in user's collected shops as a paged list with pull-to-refresh and load-more.
 * Each load sends a GetRecommend request with type 2, the current page, location and credentials,
 * and hands the response to a MyCollectionHandler built with this fragment. Refresh resets to page
 * 1 and load-more advances the page. Both first raise their flag, which this class only ever sets
 * to true.
 */
package com.lantezo.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lantezo.client.activity.ShopInfoActivity;
import com.lantezo.client.adapter.AppointmentShopAdapter;
import com.lantezo.client.entity.Appointment;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.client.view.CustomListView;
import com.lantezo.xmc.R;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, CustomListView.OnLoadMoreListener, CustomListView.OnRefreshListener {
	Context context = null;
	CustomListView collectionListView = null;

	/**
	 * One-based page number, sent as the p parameter.
	 */
	int pageNumber = 1;
	/**
	 * This list object backs the adapter by reference, so it is changed in place rather than
	 * replaced.
	 */
	List collectionList = new ArrayList();
	AppointmentShopAdapter collectionAdapter = null;
	PopupWindow popupWindow = null;
	boolean refreshing = false;
	boolean loadingMore = false;
	RelativeLayout emptyLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mycollection;
	}

	@Override
	protected void findViews() {
		collectionListView = (CustomListView) findView(R.id.myCollectionCustomListView);
		emptyLayout = (RelativeLayout) findView(R.id.rl_yuyue_null_shoucang);
	}
	
	@Override
	protected void setListeners() {
		
	}
	
	public void resetPage() {
		pageNumber = 1;
	}
	
	@Override
	protected void initData() {
		context = this.getActivity();
		// Empties the list in place so the adapter created below starts with no rows.
		collectionList.removeAll(collectionList);
		collectionAdapter = new AppointmentShopAdapter(this.getActivity(),
				collectionList);
		collectionListView.setAdapter(collectionAdapter);
		collectionListView.setOnLoadMoreListener(this);
		collectionListView.setOnRefreshListener(this);
		collectionListView.setOnItemClickListener(this);
		
		loadCollections();
	}

	public void loadCollections() {
		HttpRequester requester = new HttpRequester();
		RequestParams params = new RequestParams();
		params.put("city", "1");
		params.put("lng", UserPreferences.getLongitude(context));
		params.put("lat", UserPreferences.getLatitude(context));
		params.put("p", pageNumber + "");
		params.put("type", "2");
		params.put("user_id", UserPreferences.getUserId(context));
		params.put("login_token", UserPreferences.getLoginToken(context));

		requester.request(context, ApiAction.GetRecommend, params,
				new MyCollectionHandler(this, context, true));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.getActivity(), ShopInfoActivity.class);
		// Positions are offset by one, so row 1 opens collectionList element 0.
		intent.putExtra("id",
				((Appointment) collectionList.get(position - 1)).getId());
		getActivity().startActivity(intent);
	}
	
	@Override
	public void onLoadMore() {
		loadingMore = true;
		// The page advances before the request, for example from 1 to 2 on the first load-more.
		pageNumber++;
		loadCollections();
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		resetPage();
		loadCollections();
	}

}
