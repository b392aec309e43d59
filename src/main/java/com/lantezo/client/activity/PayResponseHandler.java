/*
 * Handles the server reply to a payment request from SelectPayWayActivity. A "success" result_code
 * shows a toast and closes the activity. Any other result maps the returned code to a message and
 * shows it in an error popup, which DismissCallback closes. A network failure only shows a short
 * toast.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

class PayResponseHandler extends BaseResponseHandler {
	
	final SelectPayWayActivity activity;
	
	PayResponseHandler(SelectPayWayActivity activity,Context context, boolean isShowLoadingDialog) {
		super(context, isShowLoadingDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		HashMap<String, Object> map = ResponseParser.parseOperationResult(new String(response));
		String result_code = (String) map.get("result_code");
		// result_code must be present in the parsed map, since equals is called on it directly.
		if(result_code.equals("success")) {
			Toast.makeText(activity.context,"支付完成，谢谢支持", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			String string = (String) map.get("code");
	    	String	JudgmentString = StaticConst.JudgmentErrorCode(string);
		// The popup is skipped while the activity is finishing, so no window is shown on a closing
		// screen.
		if(!activity.isFinishing())
		{
			// The returned window is stored back on the activity, so DismissCallback dismisses
			// this same instance.
			activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow, activity, JudgmentString,new DismissCallback(this));
		}
		}
	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(activity, "failed..", Toast.LENGTH_SHORT).show();
		
	}
	
	
	

}
