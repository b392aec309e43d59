/*
 * Shows a paged list of nearby projects, requested with the stored longitude and latitude, and
 * opens a project's detail screen when a row is tapped. initData empties the list, wraps it in a
 * new adapter and loads the current page. onRefresh goes back to page 1 and onLoadMore moves one
 * page forward, and both then call loadData again. Each response goes to a ProjectCallback built
 * with this fragment, and setData replaces the list contents in place.
 */
package com.lantezo.client.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lantezo.client.activity.ProjectActivity;
import com.lantezo.client.adapter.PreferentialAdapter;
import com.lantezo.client.entity.Preferential;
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
 * 项目Fragment
 *@Title:ProjectFragment.java
 *@Description:附近项目视图
 */
public class ProjectFragment extends BaseFragment implements OnItemClickListener, OnLoadMoreListener, OnRefreshListener{

	CustomListView listView = null;
	List<Preferential> preferentials = new ArrayList<Preferential>();
	PopupWindow popupWindow = null;
	PreferentialAdapter adapter = null;
	/**
	 * Page number sent as the "p" parameter; it starts at 1 and grows by one on each load-more.
	 */
	int page = 1;
	/**
	 * Set to true when a refresh or load-more starts; no code in this class sets either flag back
	 * to false.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;
	
	RelativeLayout emptyLayout;//空视图
	
	@Override
	protected int getLayoutId() {
		return R.layout.found_project;
	}

	@Override
	protected void findViews() {
		findView(R.id.lv_showShopInfo);
		listView = (CustomListView)findView(R.id.lv_showProjectInfo);
		
		//空视图
		emptyLayout = (RelativeLayout)findView(R.id.rl_fund_null_tehui);
		
		
	}

	@Override
	protected void setListeners() {

	}
	
	public void resetPage(){
		page = 1;
	}

	@Override
	protected void initData() {
		// Passing the list to its own removeAll empties it while keeping the same list object the
		// adapter will wrap.
		preferentials.removeAll(preferentials);
		// When the tab is shown again its view is built anew, so the list starts over from page 1.
		resetPage();
		adapter = new PreferentialAdapter(getActivity(),preferentials);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		
		loadData();
	}
	
	/**
	 * Replaces the whole contents with items and redraws; adapter is only created in initData, so
	 * initData has to run first.
	 */
	public void setData(List items){
		preferentials.removeAll(preferentials);
		preferentials.addAll(items);
		adapter.notifyDataSetChanged();
	}
	
	public void loadData(){
		HttpRequester requester = new HttpRequester();
		
		RequestParams params = new RequestParams();
		// City is always sent as "1", and the page number is sent as a decimal string, for example
		// page 2 as "2".
		params.put("city", "1");
		params.put("lng", UserPreferences.getLongitude(getActivity()));
		params.put("lat", UserPreferences.getLatitude(getActivity()));
		params.put("p", this.page + "");
		
		requester.request(
				this.getActivity(),
				ApiAction.FindProject, 
				params, 
				new ProjectCallback(
						this,
						this.getActivity(),
						true
				)
		);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.getActivity(),ProjectActivity.class);
		// Row positions run one ahead of list indexes, so tapping position 3 opens element 2.
		intent.putExtra("id", preferentials.get(position - 1).getId());
		intent.putExtra("title", preferentials.get(position - 1).getName());
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		// The page is raised before the request is sent: from page 2 a load-more asks for page 3,
		// and the page stays at 3 whatever the reply.
		page = page + 1;
		loadData();
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		resetPage();
		loadData();
	}

}
