/*
 * Lists the user's appointments of type "2" from GetMyAppointment in a paged list, and
 * HaveAnAppointmentHandler receives each response. findViews looks up the list, and initData only
 * stores the context. onResume, which follows onActivityCreated, binds the list and makes each
 * request. Refresh puts the page back to 1 and load-more raises it, and both then call loadData.
 * Tapping a row opens ShopInfoActivity with that appointment's store id.
 */
package com.lantezo.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lantezo.client.activity.ShopInfoActivity;
import com.lantezo.client.adapter.HaveAnAppointmentAdapter;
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
 * 已预约    fragment
 *
 */
public class HaveAnAppointment extends BaseFragment implements AdapterView.OnItemClickListener,
					CustomListView.OnLoadMoreListener,CustomListView.OnRefreshListener{

	RelativeLayout emptyLayout;// 空白提示语
	
	Context context = null;
	
	CustomListView listView = null;
	
	PopupWindow popupWindow = null; 
	
	/**
	 * Raw list passed by reference to every adapter made in onResume and read by onItemClick, so
	 * its indices must follow the shown rows.
	 */
	List appointments = new ArrayList();
	
	HaveAnAppointmentAdapter adapter = null;
	
	boolean isRefreshing = false;
	
	boolean isLoadingMore = false;
	
	/**
	 * One-based page number sent as "p"; each request reads it when it is built.
	 */
	int page = 1;// 分页，默认加载第一页
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.have_an_appointment;
	}

	@Override
	protected void findViews() {
		
		listView = (CustomListView)findView(R.id.haveListView);
		
		emptyLayout = (RelativeLayout)findView(R.id.rl_yiyuyue_null_yfy);// 空布局
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initData() {
		// Must be set here, because loadData reads preferences through this context and onResume
		// calls loadData after this point.
		context = getActivity();
	}
	/**
	 * Reloads on every resume. The list is cleared, the page put back to 1 and a new adapter
	 * bound, so rows from before are not kept and the first page comes first.
	 */
	@Override
	public void onResume() {
		super.onResume();
		appointments.removeAll(appointments);
		resetPage();
			
		// Each new adapter wraps the same appointments object, so the list kept by this fragment
		// is always the one being shown.
		adapter = new HaveAnAppointmentAdapter(context, appointments);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);//设置item点击事件
		// 调用接口加载数据
		loadData();
	}
	
	public void resetPage() {
		page = 1;
	}

	
	
	public void loadData(){
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		params.put("user_id", UserPreferences.getUserId(context));
		params.put("login_token", UserPreferences.getLoginToken(context));
		params.put("lng", UserPreferences.getLongitude(context));
		params.put("lat", UserPreferences.getLatitude(context));  
		params.put("type", "2");// type参数控制显示哪种数据
		// Sent as a string. Resuming and refreshing put page back to 1; load-more raises it.
		params.put("p", page + "");
		// The handler gets this fragment and the context, so the response can reach the fragment.
		http.request(context, ApiAction.GetMyAppointment, params, new HaveAnAppointmentHandler(this, context, true));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent(getActivity(),ShopInfoActivity.class);
		// Positions are one ahead of list indices: position 1 is the first appointment, and
		// position 0 would index -1.
		intent.putExtra("id", ((MyAppointment)appointments.get(position -1)).getStore_id());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
		
	}
	
	@Override
	public void onLoadMore() {
		isLoadingMore = true;
		// Raised before the request, so it fetches the following page, for example 2 after the
		// first.
		page++;
		loadData();
		
	}

	@Override
	public void onRefresh() {
		isRefreshing=true;
		// Page goes back to 1 before the request, so a refresh fetches the first page again.
		resetPage();
		loadData();
		
	}
	
}
