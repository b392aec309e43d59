/*
 * Lists the user's appointments of type "3" from GetMyAppointment in a paged list, and
 * CanceledAppointmentHandler receives each response. Unlike the sibling tabs, the list is cleared,
 * bound and first loaded only in initData, not on every resume. Refresh puts the page back to 1
 * and load-more raises it, and each then calls loadData again. Tapping a row opens
 * ShopInfoActivity for that appointment's store.
 */
package com.lantezo.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lantezo.client.activity.ShopInfoActivity;
import com.lantezo.client.adapter.CanceledAppointmentAdapter;
import com.lantezo.client.entity.MyAppointment;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.client.view.CustomListView;
import com.lantezo.xmc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已取消预约    fragment
 *
 */
public class CanceledAppointment extends BaseFragment implements AdapterView.OnItemClickListener,CustomListView.OnLoadMoreListener,CustomListView.OnRefreshListener{
	
	RelativeLayout emptyLayout;// 空白提示语
	
	Context context = null;
	
	CustomListView listView = null;
	
	PopupWindow popupWindow = null; 
	
	/**
	 * One-based page number, sent as the "p" parameter.
	 */
	int page = 1;// 分页，默认加载第一页
	
	boolean isRefreshing = false;
	
	boolean isLoadingMore = false;
	
	/**
	 * Raw list shared by reference with the adapter and read by onItemClick, so its indices must
	 * match the adapter's rows.
	 */
	List appointments = new ArrayList();
	
	CanceledAppointmentAdapter adapter = null;
	
	@Override
	protected int getLayoutId() {
		return R.layout.canceled_appointment;
	}

	@Override
	protected void findViews() {
		
		listView = (CustomListView)findView(R.id.canceledListView);
		
		emptyLayout = (RelativeLayout)findView(R.id.rl_yiyuyue_null_yqx);// 空布局
		
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initData() {
		System.out.println("init  init  init  init  init  init  init  init  ");
		context = getActivity();
		// Cleared in place rather than replaced, so the adapter built next wraps this same list
		// object.
		appointments.removeAll(appointments);
		adapter = new CanceledAppointmentAdapter(context, appointments);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);//设置item点击事件
		
		// 调用接口加载数据
		loadData();
	}
	
	public void loadData(){
		System.out.println("postData4init  postData4init  postData4init  postData4init  ");
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		params.put("user_id", UserPreferences.getUserId(context));
		params.put("login_token", UserPreferences.getLoginToken(context));
		params.put("lng", UserPreferences.getLongitude(context));
		params.put("lat", UserPreferences.getLatitude(context));
		params.put("type", "3");// type参数控制显示哪种数据
		params.put("p", page + "");
		// The handler gets this fragment and the activity context, so the response can reach the
		// fragment.
		http.request(context, ApiAction.GetMyAppointment, params, new CanceledAppointmentHandler(this, context, false));
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(),ShopInfoActivity.class);
		// List positions are one ahead of list indices: position 1 maps to the first appointment,
		// and position 0 would index -1.
		intent.putExtra("id", ((MyAppointment)appointments.get(position -1)).getStore_id());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
		
	}
	
	public void resetPage() {
		page = 1;
	}

	@Override
	public void onLoadMore() {
		isLoadingMore = true;
		// Raised before the request, so it asks for the next page, for example 2 after the first
		// load.
		page++;
		loadData();
		
	}

	@Override
	public void onRefresh() {
		isRefreshing=true;
		// Back to page 1 before the request, so a refresh always fetches the first page again.
		resetPage();
		loadData();
		
		
	}
	

	
}
