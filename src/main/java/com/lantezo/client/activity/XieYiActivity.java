/*
 * Screen with a single WebView. initData sets the view's background from a colour resource and
 * requests the GetXieYi action with empty parameters. The reply goes to XieYiLoadHandler, which is
 * given this activity twice and true as its last flag.
 */
package com.lantezo.client.activity;

import android.webkit.WebView;

import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.xmc.R;

public class XieYiActivity extends BaseActivity {

	WebView webView;

	@Override
	protected int getLayoutId() {
		return R.layout.ac_xieyi;
	}

	@Override
	protected void initView() {
		webView = (WebView) findViewById(R.id.webview_xieyi);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		webView.setBackgroundColor(getResources()
				.getColor(R.color.huise_jiange));
		loadAgreement();
	}

	private void loadAgreement() {
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();

		http.request(this, ApiAction.GetXieYi, params, new XieYiLoadHandler(this,
				this, true));
	}

}
