package com.lantezo.client.net;

import android.content.Context;

import com.lantezo.client.entity.StaticConst;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 网络请求：在后台线程以 POST 提交，回调在主线程。
 */
public class HttpRequester {

	private static AsyncHttpClient client = new AsyncHttpClient();

	public HttpRequester() {
	}

	/**
	 * 请求 StaticConst.IP + action.name()，params 可为 null。
	 */
	public void request(Context context, ApiAction action, RequestParams params,
			BaseResponseHandler handler) {
		client.post(context, StaticConst.IP + action.name(), params, handler);
	}
}
