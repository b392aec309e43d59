/*
 * Handles a click on a shop row's appointment button by opening AppointmentActivity. It passes the
 * Shop's id as "shopId" and its name as "shopName". It uses the context held by the owning
 * ShopAdapter and captures the Shop when the row is bound.
 */
package com.lantezo.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lantezo.client.activity.AppointmentActivity;
import com.lantezo.client.entity.Shop;

class ShopClickListener implements android.view.View.OnClickListener {

	/**
	 * Fixed at construction, so the click opens the shop bound when the listener was made.
	 */
	private final Shop shop;

	final ShopAdapter outerAdapter;
	ShopClickListener(ShopAdapter adapter,Shop shop) {
		this.outerAdapter = adapter;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(outerAdapter.context, AppointmentActivity.class);

		//所要跳转的id是商家id
		it.putExtra("shopId", shop.getId());
		it.putExtra("shopName", shop.getName());
		
		
		// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the adapter's context is not an
		// Activity. EXCLUDE_FROM_RECENTS keeps a newly started task out of the recent-apps list.
		it.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		outerAdapter.context.startActivity(it);
	}
}
