/*
 * Opens AppointmentActivity for one order, passing its store id, store name and order id.
 */
package com.lantezo.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lantezo.client.activity.AppointmentActivity;
import com.lantezo.client.entity.MyOrder;

class NonConsumptionOrderClickListener implements View.OnClickListener {
	final NonConsumptionOrderAdapter adapter;

	private final MyOrder order;

	NonConsumptionOrderClickListener(NonConsumptionOrderAdapter adapter,
			MyOrder order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,AppointmentActivity.class);   
	    intent.putExtra("shopId", order.getStoreId());   
	    // The shop name comes from the order itself, whereas MainOrderClickListener takes one
	    // shared name from its adapter.
	    intent.putExtra("shopName", order.getStoreName());
	    intent.putExtra("orderId",order.getOrder_id());
	    // NEW_TASK allows launching from a non-Activity context; EXCLUDE_FROM_RECENTS keeps a task
	    // started this way out of recents.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);   
	    adapter.context.startActivity(intent);
	}
}
