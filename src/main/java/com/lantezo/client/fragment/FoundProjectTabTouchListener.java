/*
 * Touch listener for FoundFragment's right tab. When the finger lifts it restyles both tabs,
 * switches the content to index 10 and clears isShopTab so searches go to projects.
 */
package com.lantezo.client.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.lantezo.xmc.R;

class FoundProjectTabTouchListener implements View.OnTouchListener{
	  
	 final FoundFragment owner;

	
	
	
	FoundProjectTabTouchListener(FoundFragment owner) {
		this.owner = owner;
	}




	/**
	 * On finger lift on the right tab (特惠) this shows the project list. It swaps both tab
	 * backgrounds and text colours, then shows fragment 10.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Only ACTION_UP acts. Down, move and cancel fall through to default and change nothing.
		case MotionEvent.ACTION_UP: {
			owner.leftTab.setBackgroundResource(R.drawable.left_round_click);
			owner.rightTab.setBackgroundResource(R.drawable.right_round_click);
			// The inactive left tab gets a colour selector through setTabTextColor, while the
			// active right tab gets one fixed colour.
			owner.setTabTextColor(owner.leftTab, R.color.sel_col_whitetofeng);
			owner.rightTab.setTextColor(owner.getResources().getColor(
					R.color.fengse_ziti));

			owner. showFragment(10);
			// Clearing isShopTab sends later searches to the project search.
			owner. isShopTab = false;
		}
			break;

		default:
			break;
		}
		// Returning false leaves the touch to the view's normal handling.
		return false;
	}

}
