/*
 * Built by AppointmentShopAdapter for each bound row. On click it starts AppointmentActivity with
 * that row's appointment id and name as extras.
 */
package com.lantezo.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lantezo.client.activity.AppointmentActivity;
import com.lantezo.client.entity.Appointment;

//监听器
class AppointmentShopClickListener implements android.view.View.OnClickListener {

	/**
	 * Opens AppointmentActivity for the appointment's shop. The appointment's own id is sent under
	 * the 'shopId' key.
	 */
	private final Appointment appointment;

	/**
	 * Only its package-visible context is used, read at click time rather than when the listener
	 * is built.
	 */
	final AppointmentShopAdapter outerAdapter;
	AppointmentShopClickListener(AppointmentShopAdapter adapter,Appointment appointment) {
		this.outerAdapter = adapter;
		this.appointment = appointment;
	}

	@Override
	public void onClick(View v) {
		// Uses the adapter's context, so that context must still be valid when the user clicks.
		Intent it = new Intent(outerAdapter.context, AppointmentActivity.class);
		//所要跳转的id是商家id
		it.putExtra("shopId", appointment.getId());
		it.putExtra("shopName", appointment.getName());
		// NEW_TASK lets startActivity run from a non-Activity context. EXCLUDE_FROM_RECENTS keeps
		// the new task out of recent apps.
		it.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		outerAdapter.context.startActivity(it);
	}
}
