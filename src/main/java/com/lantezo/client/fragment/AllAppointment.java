package com.lantezo.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lantezo.client.activity.ShopInfoActivity;
import com.lantezo.client.adapter.AppointmentStatusAdapter;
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
 * 全部预约   fragment
 *
 */
public class AllAppointment extends BaseFragment implements AdapterView.OnItemClickListener,CustomListView.OnLoadMoreListener,CustomListView.OnRefreshListener{
	
	RelativeLayout emptyLayout;// 空白提示语
	
	CustomListView listView = null;
	
	Context context = null;
	
	PopupWindow popupWindow = null; 
	
	List appointments = new ArrayList();
	
	AppointmentStatusAdapter adapter = null;
	
	int page = 1;// 分页，默认加载第一页
	
	boolean isRefreshing = false;
	
	boolean isLoadingMore = false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.all_appointment;
	}

	@Override
	protected void findViews() {
		
		listView = (CustomListView)findView(R.id.allListView);
		
		emptyLayout = (RelativeLayout)findView(R.id.rl_yiyuyue_null_all);// 空布局
		
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initData() {
		
		context = getActivity();
		
	}
	/**
	 * Runs on every resume, not only once. The list is emptied, the page put back to 1 and the
	 * adapter bound again each time, so the first response after returning fills an empty list
	 * with the first page instead of adding to old rows. The adapter is made once: a time changed
	 * from a row reaches the adapter that row registered with EditTimeActivity, so it must be the
	 * bound one even when that reply comes after the reload's.
	 */
	@Override
	public void onResume() {
		super.onResume();
		appointments.removeAll(appointments);
		resetPage();
		if (adapter == null)
			adapter = new AppointmentStatusAdapter(context, appointments);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);//设置item点击事件
		// 调用接口加载数据
		loadData();
	}
	
	public void loadData(){
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		params.put("user_id", UserPreferences.getUserId(context));
		params.put("login_token", UserPreferences.getLoginToken(context));
		params.put("lng", UserPreferences.getLongitude(context));
		params.put("lat", UserPreferences.getLatitude(context));
		// Each appointment tab sends its own type value to the same GetMyAppointment action.
		params.put("type", "4");// type参数控制显示哪种数据
		// The page number goes out as a string, so the first load sends "1".
		params.put("p", page + "");
		http.request(context, ApiAction.GetMyAppointment, params, new AllAppointmentCallback(this, context, true));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent(getActivity(),ShopInfoActivity.class);
		// List positions are one ahead of the index into appointments, so position 1 opens the
		// first appointment's shop.
		intent.putExtra("id", ((MyAppointment)appointments.get(position -1)).getStore_id());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
		
	}
	
	public void resetPage() {
		page = 1;
	}

	@Override
	public void onLoadMore() {
		// The flag is raised and the page moved forward before the request, so from page 1 this
		// asks for "2".
		isLoadingMore = true;
		page++;
		loadData();
		
	}

	@Override
	public void onRefresh() {
		isRefreshing=true;
		resetPage();
		loadData();
		
	}
	
	
	
}
