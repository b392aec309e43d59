/*
 * Shows appointments of type "1" in a pull-to-refresh list with load-more. initData binds the
 * adapter to the appointments list and fetches the current page. onRefresh resets to page 1 and
 * onLoadMore moves to the next page, each setting its flag before calling loadAppointments.
 * WithoutAppointmentCallback reads those flags and the page to replace or append rows, and steps
 * page back when a load-more fails.
 */
package com.lantezo.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lantezo.client.activity.ShopInfoActivity;
import com.lantezo.client.adapter.AppointmentListAdapter;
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
 * 未预约
 */

public class WithoutAnAppointment extends BaseFragment implements 
AdapterView.OnItemClickListener, CustomListView.OnLoadMoreListener,
		CustomListView.OnRefreshListener {

	/**
	 * These fields are package-private because WithoutAppointmentCallback reads and writes them
	 * directly.
	 */
	RelativeLayout emptyLayout;
	Context context = null;
	CustomListView listView = null;
	PopupWindow popupWindow = null;
	/**
	 * 当前页
	 */
	int page = 1;
	/**
	 * Shared with the adapter, so it is changed in place rather than replaced, which keeps the
	 * adapter's reference valid.
	 */
	List appointments = new ArrayList();
	AppointmentListAdapter adapter = null;

	@Override
	protected int getLayoutId() {
		return R.layout.without_an_appointment;
	}

	@Override
	protected void findViews() {
		listView = (CustomListView) findView(R.id.withoutListView);
		emptyLayout = (RelativeLayout) findView(R.id.rl_yiyuyue_null_wfy);

	}

	
	@Override
	protected void setListeners() {
		listView.setOnItemClickListener(this);
	}

	// 重置页码为第一页
	public void resetPage() {
		page = 1;
	}

	/**
	 * Set before a request and cleared by WithoutAppointmentCallback when the reply arrives or the
	 * request fails;
	 * refresh makes the reply replace the rows, load-more makes it append.
	 */
	boolean isRefreshing = false;
	boolean isLoadingMore = false;

	@Override
	protected void initData() {
		// The context is captured here, so loadAppointments and the callback's toast need initData
		// to have run first.
		context = getActivity();
		appointments.removeAll(appointments);

		adapter = new AppointmentListAdapter(context, appointments);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);

		loadAppointments();
	}

	public void loadAppointments() {
		HttpRequester requester = new HttpRequester();
		RequestParams params = new RequestParams();
		params.put("user_id", UserPreferences.getUserId(context));
		params.put("login_token", UserPreferences.getLoginToken(context));
		params.put("lng", UserPreferences.getLongitude(context));
		params.put("lat", UserPreferences.getLatitude(context));
		params.put("type", "1");
		// The page is sent as a decimal string, for example "2" after one load-more from page 1.
		params.put("p", page + "");

		// Each request gets a new callback bound to this fragment, and that callback clears the
		// flags and fills the rows.
		requester.request(context, ApiAction.GetMyAppointment, params,
				new WithoutAppointmentCallback(this, context, true));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ShopInfoActivity.class);
		// List positions are one ahead of list indices, for example position 1 reads index 0.
		MyAppointment appointment = (MyAppointment) appointments.get(position - 1);
		intent.putExtra("id", appointment.getStore_id());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		// 表示正在加载更多数据
		isLoadingMore = true;
		// The page is raised before the request, and the callback lowers it again if the request
		// fails.
		page++;
		loadAppointments();
	}

	@Override
	public void onRefresh() {
		// 表示正在刷新数据
		isRefreshing = true;
		// Going back to page 1 makes the refreshed reply start the list afresh once the callback
		// has dropped the old rows.
		resetPage();
		loadAppointments();
	}

}
