/*
 * Opens AppointmentActivity for one order, passing the order's store id, the adapter's shop name
 * and the order id.
 */
package com.lantezo.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lantezo.client.activity.AppointmentActivity;
import com.lantezo.client.entity.MyOrder;

class MainOrderClickListener implements View.OnClickListener {
	final MainOrderAdapter adapter;

	private final MyOrder order;

	MainOrderClickListener(MainOrderAdapter adapter,
			MyOrder order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,AppointmentActivity.class);   
	    intent.putExtra("shopId", order.getStoreId());   
	    intent.putExtra("shopName", adapter.shopName);
	    intent.putExtra("orderId",order.getOrder_id());
	    // NEW_TASK lets startActivity work when the adapter's context is not an Activity.
	    // EXCLUDE_FROM_RECENTS keeps a task started this way out of the recent-apps list.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);   
	    adapter.context.startActivity(intent);
	}
}
