/*
 * Loads HTML content for XieYiActivity and shows it in its WebView. A failure reply toasts 暂无数据
 * (no data) for code 15 and 加载失败 (load failed) for any other code.
 */
package com.lantezo.client.activity;

import android.content.Context;

import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

class XieYiLoadHandler extends BaseResponseHandler {
    final XieYiActivity activity;

    XieYiLoadHandler(XieYiActivity activity, Context context, boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        HashMap<String, Object> map = ResponseParser.parseContent(new String(responseBody));
        String result = (String) map.get("result_code");
        if (result.equals("success")) {
            String content = (String) map.get("content");
            // With a null base URL, the content loads as about:blank, so relative links in it have
            // no server to resolve against.
            activity.webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else {
            String code = (String) map.get("code");
            if(code.equals("15")){
                AppUtils.showToast(activity.getApplicationContext(),"暂无数据");
            }else {
                AppUtils.showToast(activity.getApplicationContext(),"加载失败");
            }
        }
    }

    /**
     * Transport failures show nothing; the WebView keeps whatever it showed before.
     */
    @Override
    public void onFailure(int statusCode) {
    }
}
