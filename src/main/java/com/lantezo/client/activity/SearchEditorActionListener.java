/*
 * Runs a favorites search when an editor action is fired in the search box. leftSelected chooses
 * between the project search and the shop search.
 */
package com.lantezo.client.activity;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	 final MyCollectionActivity activity;

	SearchEditorActionListener(MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Empty text only shows a prompt toast. Text made only of spaces is not empty, so it is
		// searched.
		if (!this.activity.searchEditText.getText().toString().equals("")) {
			if (this.activity.leftSelected) {
				this.activity.searchFavorites(this.activity.searchEditText
						.getText().toString());
			} else {
				this.activity.searchShopFavorites(this.activity.searchEditText
						.getText().toString());
			}
		} else {
			Toast.makeText(this.activity, "请输入搜索内容", Toast.LENGTH_SHORT).show();
		}

		// Returns true for every action, so the event is always reported as handled.
		return true;
	}
}
