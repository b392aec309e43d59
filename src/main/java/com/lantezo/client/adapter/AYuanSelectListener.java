/*
 * Click listener that orders the AYuanList item it was built with, by handing it to the adapter's
 * placeOrder on every tap.
 */
package com.lantezo.client.adapter;

import android.view.View;

import com.lantezo.client.entity.AYuanList;

class AYuanSelectListener implements View.OnClickListener{
	final ShopListAdapter adapter;
	private final AYuanList yuan;
	
	AYuanSelectListener(ShopListAdapter adapter, AYuanList yuan) {
        this.adapter = adapter;
        this.yuan = yuan;
    }
	
	@Override
	public void onClick(View v) {
		adapter.placeOrder(yuan);
	}

}
