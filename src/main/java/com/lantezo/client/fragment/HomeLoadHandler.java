package com.lantezo.client.fragment;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lantezo.client.net.BaseResponseHandler;

import org.apache.http.Header;

class HomeLoadHandler extends BaseResponseHandler {

	final HomeFragment owner;

	HomeLoadHandler(HomeFragment owner, Context context,
			boolean showLoading) {
		super(context, showLoading);
		this.owner = owner;
	}

	/**
	 * Passes the raw response text to the home fragment. Parsing and binding happen there. Once
	 * the user has left Home (the fragment has no activity), the reply is dropped.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The bytes are decoded with the platform default charset.
		String str = new String(responseBody);
		Log.i("", "返回值是否为空----" + (str == null) + "----str=" + str);

		// 展示主页数据
		if (owner.getActivity() != null)
			owner.bindHomeData(str, 0);
	}

	@Override
	public void onFailure(int statusCode) {
		if (owner.getActivity() != null)
			Toast.makeText(owner.getActivity(), "failed..", Toast.LENGTH_SHORT)
					.show();
	}
}
