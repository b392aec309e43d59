/*
 * Shows a paged list of recommended shops, requested with type "3" and the stored position, and
 * opens a shop's detail screen when a row is tapped. initData empties the list, wraps it in a new
 * adapter and loads the current page. onRefresh goes back to page 1 and onLoadMore moves one page
 * forward, and both then load again. Each response goes to a RecommendCallback built with this
 * fragment.
 */
package com.lantezo.client.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

import com.lantezo.client.activity.ShopInfoActivity;
import com.lantezo.client.adapter.AppointmentShopAdapter;
import com.lantezo.client.entity.Appointment;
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
 * 我方推荐
 *@Title:RecommendFragment.java
 */
public class RecommendFragment extends BaseFragment implements OnItemClickListener, OnLoadMoreListener, OnRefreshListener{
	
	CustomListView listView = null;
	
	int page = 1;
	/**
	 * Untyped list; onItemClick casts its entries to Appointment.
	 */
	List items = new ArrayList();
	AppointmentShopAdapter adapter = null;
	
	boolean refreshing = false;
	boolean loadingMore = false;
	
	PopupWindow popupWindow = null;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_recommend;
	}

	@Override
	protected void findViews() {
		listView = (CustomListView)findView(R.id.recommendCustomListView);
	}

	@Override
	protected void setListeners() {

	}
	
	public void resetPage(){
		this.page = 1;
	}

	@Override
	protected void initData() {
		// Unlike ShopFragment, this empties the list but keeps page as it is, so a rebuilt view
		// asks again for the page last reached.
		items.removeAll(items);
		adapter = new AppointmentShopAdapter(this.getActivity(),items);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		
		loadData();
	}
	
	public void loadData(){
		HttpRequester requester = new HttpRequester();
		
		RequestParams params = new RequestParams();
		params.put("city", "1");
		params.put("lng", UserPreferences.getLongitude(getActivity()));
		params.put("lat", UserPreferences.getLatitude(getActivity()));
		params.put("p", this.page + "");
		// Type "3" is sent with every page, together with the fixed city "1".
		params.put("type", "3");
		
		requester.request(
				this.getActivity(),
				ApiAction.GetRecommend, 
				params, 
				new RecommendCallback(
						this,
						this.getActivity(),
						false
				)
		);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.getActivity(),ShopInfoActivity.class);
		// Row positions run one ahead of list indexes: position 1 reads item 0.
		intent.putExtra("id", ((Appointment)items.get(position - 1)).getId());
		getActivity().startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		// The page is raised before the request, so after page 1 a load-more asks for page 2.
		page = page + 1;
		loadData();
	}


	@Override
	public void onRefresh() {
		refreshing = true;
		// Only the page goes back to 1 here; the list keeps its items.
		resetPage();
		loadData();
	}

}
