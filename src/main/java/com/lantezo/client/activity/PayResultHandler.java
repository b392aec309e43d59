/*
 * Main-thread handler for SelectPayWayActivity's Alipay flow. Message 1 carries the raw payment
 * result string, which PayResult parses so its status can be judged. Message 2 carries a Boolean
 * that says whether Alipay is installed, and starts payment through payManager when it is.
 */
package com.lantezo.client.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lantezo.client.alipay.PayResult;

class PayResultHandler extends Handler {
	
	final SelectPayWayActivity activity;
	
    PayResultHandler(SelectPayWayActivity activity) {
    	this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
    	switch (msg.what) {
        	case 1: {
		 			PayResult payResult = new PayResult((String) msg.obj);
					String resultStatus = payResult.resultStatus;
					// resultStatus 为“9000”代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
						// Only status 9000 completes the order; 8000 and every other status just
						// show a toast.
						activity.completeOrder();
					} else {
						// “8000”代表支付结果还在确认中
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
	
						} else {
							// 其他值视为支付失败
							Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
	
						}
					}
		 			break;
		        }
	        case 2: {
	                // 检查是否安装了支付宝
	                if ((Boolean) msg.obj) {
	                    activity.payManager.startAlipay();
	                } else {
						Toast.makeText(activity, "您未安装支付宝", Toast.LENGTH_SHORT).show();
	                }
	                break;
	            }
	            default:
	                break;
        }
    }

}
