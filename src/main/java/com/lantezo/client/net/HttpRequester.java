package com.lantezo.client.net;

import android.content.Context;
import android.os.Looper;

import com.lantezo.client.entity.StaticConst;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 网络请求：在后台线程以 POST 提交，回调在主线程。
 * 从没有 Looper 的线程（如二维码轮询线程）调用时，在该线程同步提交，回调也在该线程。
 */
public class HttpRequester {

	private static AsyncHttpClient client = new AsyncHttpClient() {
		// 每个请求用自己的 HttpContext（共享的作父），同时进行的请求不会取到彼此的连接
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
				Context context) {
			return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest,
					contentType, responseHandler, context);
		}
	};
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
