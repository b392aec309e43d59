/*
 * Touch listener for FoundFragment's left tab, the mirror of the project tab listener. When the
 * finger lifts it sets the _temp tab backgrounds, shows content index 0 and sets isShopTab.
 */
package com.lantezo.client.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.lantezo.xmc.R;

class FoundShopTabTouchListener implements View.OnTouchListener {

	final FoundFragment owner;

	FoundShopTabTouchListener(FoundFragment owner) {
		this.owner = owner;
	}

	/**
	 * On finger lift on the left tab (门店) this shows the shop list. It swaps both tab
	 * backgrounds and text colours, then shows fragment 0.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Only ACTION_UP acts. Down, move and cancel fall through to default and change nothing.
		case MotionEvent.ACTION_UP: {
			owner.leftTab.setBackgroundResource(R.drawable.left_round_click_temp);
			owner.rightTab
					.setBackgroundResource(R.drawable.right_round_click_temp);
			// Here the active left tab gets one fixed colour, and the inactive right tab gets the
			// colour selector.
			owner.leftTab.setTextColor(owner.getResources().getColor(R.color.fengse_ziti));
			owner.setTabTextColor(owner.rightTab, R.color.sel_col_whitetofeng);
			owner.showFragment(0);
			// Setting isShopTab sends later searches to the shop request.
			owner.isShopTab = true;
		}
			break;

		default:
			break;
		}
		// Returning false leaves the touch to the view's normal handling.
		return false;
	}

}
