/*
 * Click listener that opens the appointment screen for one store row. The adapter supplies the
 * Context used to build and start the Intent, and the Appointment captured at construction
 * supplies the extras.
 */
package com.lantezo.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lantezo.client.activity.AppointmentActivity;
import com.lantezo.client.entity.Appointment;

/**
 * Opens AppointmentActivity for the captured appointment, passing its id as "shopId" and its name
 * as "shopName".
 */
class MyOrderShopClickListener implements View.OnClickListener
{
	private final Appointment appointment;
	
    /**
     * Read on each click for its context field, so the adapter must hold a usable context by the
     * time the row is tapped.
     */
    final MyOrderShopAdapter adapter;
    		
	MyOrderShopClickListener(MyOrderShopAdapter adapter,Appointment appointment)
	{
		this.adapter=adapter;
		
		this.appointment=appointment;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent=new Intent(adapter.context,AppointmentActivity.class);
		
		intent.putExtra("shopId",appointment.getId());
		intent.putExtra("shopName",appointment.getName());
		// NEW_TASK lets the start work from a non-Activity context. EXCLUDE_FROM_RECENTS keeps the
		// screen out of the recent-apps list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		adapter.context.startActivity(intent);
	}
}
