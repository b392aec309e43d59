/*
 * Click handler for one row of a MyOrderShopAdapter list that opens the shop detail screen,
 * passing the chosen appointment's id as the "id" extra.
 */
package com.lantezo.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lantezo.client.activity.ShopInfoActivity;
import com.lantezo.client.entity.Appointment;

class ShopInfoClickListener implements View.OnClickListener
{
	private final int position;
	
	final MyOrderShopAdapter adapter;

	ShopInfoClickListener(MyOrderShopAdapter adapter,int position)
	{
        this.adapter=adapter;
		this.position=position;
	}
	
	@Override
	public void onClick(View view)
	{
		Intent intent=new Intent(adapter.context,ShopInfoActivity.class);
		
		// The index is fixed when the listener is built, so the list must still hold an
		// Appointment at that position when the click arrives.
		intent.putExtra("id",((Appointment)adapter.appointments.get(position)).getId());
		adapter.context.startActivity(intent);
	}
}
