package com.lantezo.client.net;

import android.content.Context;
import android.os.Looper;

import com.lantezo.client.entity.StaticConst;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

/**
 * 网络请求：在后台线程以 POST 提交，回调在主线程。
 * 从没有 Looper 的线程（如二维码轮询线程）调用时，在该线程同步提交，回调也在该线程。
 */
public class HttpRequester {

	private static AsyncHttpClient client = new AsyncHttpClient();
	private static AsyncHttpClient syncClient = new SyncHttpClient();

	public HttpRequester() {
	}

	/**
	 * 请求 StaticConst.IP + action.name()，params 可为 null。
	 */
	public void request(Context context, ApiAction action, RequestParams params,
			BaseResponseHandler handler) {
		AsyncHttpClient http = Looper.myLooper() == null ? syncClient : client;
		http.post(context, StaticConst.IP + action.name(), params, handler);
	}
}
