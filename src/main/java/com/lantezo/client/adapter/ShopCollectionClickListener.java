/*
 * Opens AppointmentActivity when a saved shop's appointment button is clicked. It sends the
 * Shop_Collection's id as "shopId" and its name as "shopName". Those are the same extra keys
 * ShopClickListener uses, so the target screen receives identical input from either list.
 */
package com.lantezo.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lantezo.client.activity.AppointmentActivity;
import com.lantezo.client.entity.Shop_Collection;

//监听器
class ShopCollectionClickListener implements android.view.View.OnClickListener {

	/**
	 * Captured when the row is bound and never changed, so each click uses that row's entry.
	 */
	private final Shop_Collection collection;

	final ShopCollectionAdapter outerAdapter;
	ShopCollectionClickListener(ShopCollectionAdapter adapter,Shop_Collection collection) {
		this.outerAdapter = adapter;
		this.collection = collection;
	}

	@Override
	public void onClick(View v) {
		// The context comes from the owning adapter, so it is whatever the adapter was constructed
		// with.
		Intent it = new Intent(outerAdapter.context, AppointmentActivity.class);

		//所要跳转的id是商家id
		it.putExtra("shopId", collection.getId());
		it.putExtra("shopName", collection.getName());
		// NEW_TASK is needed for startActivity from a context that is not an Activity.
		// EXCLUDE_FROM_RECENTS keeps a newly started task out of the recents list.
		it.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		outerAdapter.context.startActivity(it);
	}
}
