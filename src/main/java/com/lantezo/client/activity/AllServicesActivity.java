/*
 * Shows a service list passed in by the caller and makes no network call: the intent's "list"
 * extra is cast to a raw List and handed to ServiceShopAdapter.
 */
package com.lantezo.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantezo.client.adapter.ServiceShopAdapter;
import com.lantezo.xmc.R;

import java.util.List;

public class AllServicesActivity extends BaseActivity {


	private ListView serviceList = null;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_all_services;
	}

	@Override
	protected void initView() {
		serviceList = (ListView)findViewById(R.id.showServices);
		
		// The top bar is set up in initView, which runs before initData fills the list.
		findViewById(R.id.topbarRightTextView).setVisibility(View.GONE);
		((TextView)findViewById(R.id.topbarTitle)).setText(getString(R.string.title_activity_all_services));
	}

	@Override
	protected void initListener() {

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		Intent intent = getIntent();
		List services = (List)intent.getSerializableExtra("list");
		serviceList.setAdapter(new ServiceShopAdapter(this, services));
	}

}
