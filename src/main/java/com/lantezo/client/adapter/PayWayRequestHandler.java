/*
 * Reads and writes ShopListAdapter's context and popupWindow fields directly, so one error window
 * is shared with that adapter. The reply body is parsed by ResponseParser.parsePayOrder, and only
 * its result_code decides between opening the payment screen and showing an error.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lantezo.client.activity.SelectPayWayActivity;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Handles the reply to an order request made by ShopListAdapter. On success it opens
 * SelectPayWayActivity; otherwise it shows the server's error in the adapter's popup.
 */
class PayWayRequestHandler extends BaseResponseHandler{
	final ShopListAdapter adapter;
	
	PayWayRequestHandler(ShopListAdapter adapter, Context context, boolean showProgress) {
		super(context, showProgress);
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String message = new String(responseBody);
        // 解析订单
    	HashMap map = ResponseParser.parsePayOrder(message);
        // Any result_code other than "success" looks up a message for the server's code.
        if(map.get("result_code").equals("success")){
        	//跳转到选择支付方式
        	Intent intent = new Intent(adapter.context,SelectPayWayActivity.class);  
			// The parsed "pay" value is cast to Serializable so it can travel as an Intent extra;
			// a value that is not Serializable throws here.
			intent.putExtra("pay", (Serializable)map.get("pay"));
			adapter.context.startActivity(intent);
        }else{
        	String msg = StaticConst.JudgmentErrorCode((String) map.get("code"));
        	// The adapter's popupWindow is replaced before the dialog can be closed, so the
        	// callback dismisses the window just shown.
        	adapter.popupWindow = StaticConst.showErrorDialog(adapter.popupWindow, adapter.context, msg, new StaticConst.MyCallBack(){
				@Override
				public void myCallBack() {
					adapter.popupWindow.dismiss();
				}
        	});
        }
	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(adapter.context, "failed..", Toast.LENGTH_SHORT).show();
	}

}
