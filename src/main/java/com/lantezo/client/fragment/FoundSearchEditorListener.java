package com.lantezo.client.fragment;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

class FoundSearchEditorListener implements TextView.OnEditorActionListener{

	final FoundFragment owner;

	
	
	
	FoundSearchEditorListener(FoundFragment owner) {
		this.owner = owner;
	}




	/**
	 * Any editor action runs the search. The shop tab sends the shop search and the other tab
	 * sends the project search.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		String keyword = owner.searchEditText.getText().toString();
		// An empty keyword only shows a prompt and sends no request.
		if (!keyword.equals("")) {
			if (owner.isShopTab) {
				owner.loadFindStores(keyword);
			} else {
				owner.loadFindProjects(keyword);
			}
		} else {
			Toast.makeText(owner.getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT)
					.show();
		}
		// Returning true marks the action as handled.
		return true;
	}

}
