/*
 * Renders an HTML string passed in the "con" extra inside a WebView. JavaScript and pinch zoom are
 * enabled and the on-screen zoom buttons are hidden.
 */
package com.lantezo.client.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lantezo.xmc.R;

public class ImageAndTextActivity extends BaseActivity {
	private WebView webView=null;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_and_text;
	}

	@Override
	protected void initView() {
		webView = (WebView) findViewById(R.id.web);
		TextView title = (TextView) findViewById(R.id.topbarTitle);
		title.setText("图文详情");
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		String con=getIntent().getStringExtra("con");
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // The string is loaded as UTF-8 HTML content, not as a URL, with no base URL and no
        // history URL.
        webView.loadDataWithBaseURL(null,con,"text/html","utf-8",null);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(true);
        // Built-in zoom stays on for gestures while the zoom buttons are turned off.
        webSettings.setDisplayZoomControls(false); //隐藏webView缩放按钮
	}

}
