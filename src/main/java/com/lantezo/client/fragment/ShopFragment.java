/*
 * Shows a paged list of nearby shops, requested with the stored longitude and latitude, and opens
 * a shop's detail screen when a row is tapped. initData empties the list, resets to page 1, wraps
 * the list in a new adapter and loads. onRefresh goes back to page 1 and onLoadMore moves one page
 * forward before loading again. Each response goes to a ShopCallback built with this fragment, and
 * setData replaces the list contents.
 */
package com.lantezo.client.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lantezo.client.activity.ShopInfoActivity;
import com.lantezo.client.adapter.ShopAdapter;
import com.lantezo.client.entity.Shop;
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
 * 附近店铺
 *@Title:ShopFragment.java
 */
public class ShopFragment extends BaseFragment implements OnItemClickListener, OnLoadMoreListener, OnRefreshListener{

	CustomListView listView = null;
	List<Shop> shops = new ArrayList<Shop>();
	PopupWindow popupWindow = null;
	ShopAdapter adapter = null;
	/**
	 * Page number sent as "p"; it starts at 1 and grows by one on each load-more.
	 */
	int page = 1;
	/**
	 * Set to true when a refresh or load-more starts; no code in this class sets either flag back
	 * to false.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;
	
	RelativeLayout emptyLayout;//空注文的显示
	
	@Override
	protected int getLayoutId() {
		return R.layout.found_shop;
	}

	@Override
	protected void findViews() {
		findView(R.id.lv_showShopInfo);
		listView = (CustomListView)findView(R.id.lv_showShopInfo);
		
		//空视图
		emptyLayout = (RelativeLayout)findView(R.id.rl_fund_null_mendian);
	}

	@Override
	protected void setListeners() {

	}

	public void resetPage(){
		page = 1;
	}
	
	@Override
	protected void initData() {
		// Passing the list to its own removeAll empties it, keeping the same object the new
		// adapter wraps.
		shops.removeAll(shops);
		// When the tab is shown again its view is built anew, so the list starts over from page 1.
		resetPage();
		adapter = new ShopAdapter(getActivity(),shops);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		loadData();
	}
	
	public void loadData(){
		HttpRequester requester = new HttpRequester();
		
		RequestParams params = new RequestParams();
		// City is always sent as "1", with the stored longitude and latitude and the page as a
		// decimal string.
		params.put("city", "1");
		params.put("lng", UserPreferences.getLongitude(getActivity()));
		params.put("lat", UserPreferences.getLatitude(getActivity()));
		params.put("p", this.page + "");
		
		requester.request(
				this.getActivity(),
				ApiAction.FindShop, 
				params, 
				new ShopCallback(
						this,
						this.getActivity(),
						true
				)
		);
	}
	
	/**
	 * Replaces the whole contents with items and redraws; adapter exists only after initData, so
	 * this must come later.
	 */
	public void setData(List items){
		shops.removeAll(shops);
		shops.addAll(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.getActivity(),ShopInfoActivity.class);
		// Row positions run one ahead of list indexes, so position 1 opens the shop at index 0.
		intent.putExtra("id", shops.get(position - 1).getId());
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		// The page is raised before the request, so from page 3 a load-more asks for page 4.
		page = page + 1;
		loadData();
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		// Only the page returns to 1; the shops list keeps its entries until new data arrives.
		resetPage();
		loadData();
	}

}
