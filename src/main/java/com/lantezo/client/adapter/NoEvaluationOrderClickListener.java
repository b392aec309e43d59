/*
 * Opens EvaluationActivity for one order, passing its id under the "order_id" extra.
 * AppointmentEvaluateListener sends an "appointment_id" extra instead.
 */
package com.lantezo.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lantezo.client.activity.EvaluationActivity;
import com.lantezo.client.entity.MyOrder;

class NoEvaluationOrderClickListener implements View.OnClickListener {
	final NoEvaluationOrderAdapter adapter;

	private final MyOrder order;

	NoEvaluationOrderClickListener(NoEvaluationOrderAdapter adapter,
			MyOrder order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,EvaluationActivity.class); 
		intent.putExtra("order_id", order.getOrder_id()); 
		adapter.context.startActivity(intent);
	}
}
