/*
 * Pages through FindProject results in a CustomListView with pull-to-refresh and load-more, and
 * opens ProjectActivity for a tapped item. page is the shared cursor: onRefresh resets it to 1,
 * onLoadMore increments it, and loadProjects sends its current value with city "1" and the saved
 * location. isRefreshing and isLoadingMore are set before each request. The reply goes to
 * AllFirstAttemptLoadHandler with this activity, and dataList is the same list object that the
 * adapter shows.
 */
package com.lantezo.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantezo.client.adapter.PreferentialAdapter;
import com.lantezo.client.entity.Preferential;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.client.view.CustomListView;
import com.lantezo.xmc.R;

import java.util.ArrayList;
import java.util.List;

public class AllTheFirstAttemptActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, CustomListView.OnLoadMoreListener,
		CustomListView.OnRefreshListener {

	CustomListView listView = null;

	PopupWindow popupWindow = null;

	List dataList = new ArrayList();
	private int page = 1;

	PreferentialAdapter adapter = null;

	boolean isRefreshing = false;
	boolean isLoadingMore = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_all_the_first_attempt;
	}

	@Override
	protected void initView() {
		listView = (CustomListView) findViewById(R.id.myCustomListView);

	}

	@Override
	protected void initListener() {

	}
	public void resetPage() {
		page = 1;
	}

	@Override
	protected void initData() {
		
		// Empties the list in place instead of replacing it, so the adapter built next holds this
		// same list object.
		this.dataList.removeAll(dataList);
		adapter = new PreferentialAdapter(this, dataList);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);

		// 网络请求，动态加载
		loadProjects();
		setTitle();
	}

	private void loadProjects() {

		HttpRequester requester = new HttpRequester();
		RequestParams params = new RequestParams();

		params.put("city", "1");
		params.put("lng", UserPreferences.getLongitude(this));
		params.put("lat", UserPreferences.getLatitude(this));

		params.put("p",page + "");

		requester.request(this, ApiAction.FindProject, params,
				new AllFirstAttemptLoadHandler(this, this, false));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表首行为下拉刷新头部，数据下标需减一
		Intent intent = new Intent(this,ProjectActivity.class);
		intent.putExtra("id", ((Preferential)dataList.get(position-1)).getId());
		intent.putExtra("title",((Preferential)dataList.get(position-1)).getName());
		startActivity(intent);
		
	}

	private void setTitle() {
		((TextView)findViewById(R.id.topbarTitle)).setText("首尝特惠");
	}

	@Override
	public void onLoadMore() {
		// 加载下一页
		isLoadingMore = true;
		// Example: after the first load page is 1, one load-more sends p=2, and a refresh
		// afterwards sends p=1 again.
		page++;
		loadProjects();
	}

	@Override
	public void onRefresh() {
		// 刷新
		isRefreshing = true;
		resetPage();
		loadProjects();
	}
}
