/*
 * Lists the shops the user has collected, one page at a time, and opens a shop's detail screen
 * when a row is tapped. Requests carry the user id, login token and type "1" but no position.
 * initData stores the activity as context, empties the list, resets to page 1, attaches a new
 * adapter and loads. onRefresh and onLoadMore change the page and load again, and
 * ShopCollectionCallback receives each reply. setData swaps the list contents in place.
 */
package com.lantezo.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

import com.lantezo.client.activity.ShopInfoActivity;
import com.lantezo.client.adapter.ShopCollectionAdapter;
import com.lantezo.client.entity.Shop_Collection;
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
 * 店铺收藏
 *@Title:ShopCollectionFragment.java
 */
public class ShopCollectionFragment extends BaseFragment implements OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

	CustomListView listView = null;
	List<Shop_Collection> shops = new ArrayList<Shop_Collection>();
	
	/**
	 * Set in initData; loadData and onItemClick both read it, so both rely on initData having run
	 * first.
	 */
	Context context = null;
	
	int page = 1;
	ShopCollectionAdapter adapter = null;
	
	boolean refreshing = false;
	boolean loadingMore = false;
	
	PopupWindow popupWindow = null;
	
	@Override
	protected int getLayoutId() {
		return R.layout.found_shop;
	}

	@Override
	protected void findViews() {
		findView(R.id.lv_showShopInfo);
		listView = (CustomListView)findView(R.id.lv_showShopInfo);
	}

	@Override
	protected void setListeners() {

	}

	public void resetPage(){
		page =1;
	}
	
	/**
	 * Replaces all entries with items and redraws; adapter is created in initData, so initData
	 * must run first.
	 */
	public void setData(List items){
		shops.removeAll(shops);
		shops.addAll(items);
		this.adapter.notifyDataSetChanged();
	}
	@Override
	protected void initData() {
		// Stored first because the adapter and loadData below both read it.
		this.context = getActivity();
		
		shops.removeAll(shops);
		// When the tab is shown again its view is built anew, so the list starts over from page 1.
		resetPage();
		adapter = new ShopCollectionAdapter(context, shops);
		listView.setAdapter(this.adapter);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		loadData();
	}
	
	public void loadData(){
		HttpRequester requester = new HttpRequester();
		
		RequestParams params = new RequestParams();
		params.put("user_id", UserPreferences.getUserId(this.context));
		params.put("type", "1");
		params.put("login_token", UserPreferences.getLoginToken(this.context));
		params.put("p", this.page + "");
		
		// The request is built with the stored context, but the callback gets getActivity() as it
		// is at call time.
		requester.request(this.context, ApiAction.GetMyCollection, params, new ShopCollectionCallback(this, getActivity(), false));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.context,ShopInfoActivity.class);
		// Position 2 opens the shop at index 1, because row positions run one ahead of list
		// indexes.
		intent.putExtra("id", shops.get(position - 1).getId());
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		// Raised before the request, so from page 1 a load-more asks for page 2.
		page = page +1;
		loadData();
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		// Only the page goes back to 1 before reloading; the shops list keeps its entries.
		resetPage();
		loadData();
	}

}
