package com.lantezo.client.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 网络请求回调，运行在主线程：成功时 onSuccess(int, Header[], byte[])，失败时 onFailure(int)。
 * showDialog 为 true 且 context 是未结束的 Activity 时，请求期间显示加载框。
 */
public abstract class BaseResponseHandler extends AsyncHttpResponseHandler {

	private Context context;
	private boolean showDialog;
	private ProgressDialog dialog = null;

	public BaseResponseHandler(Context context, boolean showDialog) {
		this.context = context;
		this.showDialog = showDialog;
	}

	@Override
	public void onStart() {
		if (showDialog && context instanceof Activity
				&& !((Activity) context).isFinishing()) {
			dialog = ProgressDialog.show(context, null, "加载中...");
		}
	}

	@Override
	public void onFinish() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		// 无网络或连接失败时 statusCode 为 0
		onFailure(statusCode);
	}

	public abstract void onFailure(int statusCode);
}
