/*
 * Shows a paged collection list of Preferential_c items in a CustomListView. initData empties
 * items, sets page to 1, attaches a StrikethroughPreferentialAdapter over items and makes this
 * fragment the refresh, load-more and click listener, then loadData requests GetMyCollection. The
 * reply goes to ProjectCollectionCallback, which updates items, the adapter, the flags and page
 * through this fragment's package-private fields. setData lets other code replace the rows
 * directly, and a row tap opens ProjectActivity with that item's id and name.
 */
package com.lantezo.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

import com.lantezo.client.activity.ProjectActivity;
import com.lantezo.client.adapter.StrikethroughPreferentialAdapter;
import com.lantezo.client.entity.Preferential_c;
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
 * 项目收藏
 *@Title:ProjectCollectionFragment.java
 */
public class ProjectCollectionFragment extends BaseFragment implements OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

	CustomListView listView = null;
	/**
	 * One list instance for the fragment's whole life. initData, setData and the callback all
	 * change it in place, so the adapter always sees the current rows.
	 */
	List<Preferential_c> items = new ArrayList<Preferential_c>();
	Context context = null;
	/**
	 * Next page to request. It starts at 1, is raised by onLoadMore, set back by onRefresh and
	 * lowered by the callback after a failed load-more.
	 */
	int page = 1;
	StrikethroughPreferentialAdapter adapter = null;
	boolean refreshing = false;
	boolean loadingMore = false;
	
	PopupWindow popupWindow = null;
	
	@Override
	protected int getLayoutId() {
		return R.layout.found_project;
	}

	@Override
	protected void findViews() {
		findView(R.id.lv_showShopInfo);
		listView = (CustomListView)findView(R.id.lv_showProjectInfo);
	}

	@Override
	protected void setListeners() {

	}

	public void resetPage(){
		page =1;
	}
	/**
	 * Clears the field this.items (the argument is newItems) and refills it, keeping the list
	 * instance the adapter was built with.
	 */
	public void setData(List newItems){
		this.items.removeAll(items);
		this.items.addAll(newItems);
		// adapter is built in initData, so setData must not be called before that.
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void initData() {
		// Context must be set before loadData, which reads user id and token through it.
		context = this.getActivity();
		// Cleared in place so the adapter shares this instance and starts empty.
		items.removeAll(items);
		// When the tab is shown again its view is built anew, so the list starts over from page 1.
		resetPage();
		adapter = new StrikethroughPreferentialAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		loadData();
	}
	
	public void loadData(){
		HttpRequester requester = new HttpRequester();
		
		RequestParams params = new RequestParams();
		params.put("user_id", UserPreferences.getUserId(context));
		// Type "2" picks this collection list from GetMyCollection; the shop collection uses type
		// "1".
		params.put("type", "2");
		params.put("login_token", UserPreferences.getLoginToken(context));
		params.put("p", page + "");
		// false for showLoading, so requests from this list start without that flag, unlike the
		// order lists.
		requester.request(context, ApiAction.GetMyCollection, params, new ProjectCollectionCallback(this, context, false));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the context stored in initData rather than calling getActivity() again.
		Intent intent = new Intent(this.context, ProjectActivity.class);
		// Offset by one because row 0 is not an item: position 1 maps to index 0.
		intent.putExtra("id", items.get(position - 1).getId());
		intent.putExtra("title", items.get(position - 1).getName());
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		// Set before the request so the callback knows to stop the load-more indicator.
		loadingMore = true;
		// Raised before loadData so the request asks for the next page.
		page = page +1;
		loadData();
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		// Reset before loadData, so a refresh requests page 1.
		resetPage();
		loadData();
	}

}
