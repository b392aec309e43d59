package com.lantezo.client.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.lantezo.client.entity.Pay;

/**
 * Pays an order through Alipay. Results go to the handler: what 2 with a Boolean (whether an
 * Alipay account is present), then, after startAlipay, what 1 with the raw result string that
 * alipay.PayResult parses.
 */
public class PayManager {

	private static final int MSG_PAY_RESULT = 1;
	private static final int MSG_CHECK_ALIPAY = 2;

	private final Context context;
	private final Handler handler;
	private final Pay pay;

	public PayManager(Context context, Handler handler, Pay pay) {
		this.context = context;
		this.handler = handler;
		this.pay = pay;
	}

	/**
	 * Asks the Alipay SDK, on its own thread, whether an Alipay account is present and reports it
	 * to the handler, which calls startAlipay when it is. context must be an Activity.
	 */
	public void startPay() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask((Activity) context);
				boolean isExist = payTask.checkAccountIfExist();
				Message msg = new Message();
				msg.what = MSG_CHECK_ALIPAY;
				msg.obj = isExist;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * PayTask.pay blocks until the payment ends, so it runs on its own thread. context must be an
	 * Activity.
	 */
	public void startAlipay() {
		final String orderInfo = getOrderInfo();
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask((Activity) context);
				String result = payTask.pay(orderInfo);
				Message msg = new Message();
				msg.what = MSG_PAY_RESULT;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Order parameters in Alipay's key="value" form, joined by '&'.
	 */
	private String getOrderInfo() {
		String orderInfo = "out_trade_no=\"" + pay.getOrder_no() + "\"";
		orderInfo += "&subject=\"" + pay.getProject_name() + "\"";
		orderInfo += "&body=\"" + pay.getProject_name() + "\"";
		orderInfo += "&total_fee=\"" + pay.getMoney() + "\"";
		return orderInfo;
	}
}
