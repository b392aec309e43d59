package com.lantezo.client.net;

/**
 * 请求参数。以 UTF-8 表单（application/x-www-form-urlencoded）提交；put(key, null) 不会发送该键。
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	public RequestParams() {
		super();
	}
}
