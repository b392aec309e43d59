/*
 * Stand-in for the Alipay SDK's PayTask (the payment service), which no package registry serves.
 * It holds only the constructor, checkAccountIfExist() and pay(String), which pay.PayManager calls.
 *
 * checkAccountIfExist answers true: the stand-in is always there to take the order.
 *
 * No payment is made: pay answers "resultStatus={6001};memo={...};result={...}" (not paid, the
 * user cancelled), the format com.lantezo.client.alipay.PayResult parses. Only a test may change
 * the answer, through setResultStatus (e.g. "9000" for paid, "8000" for pending); the app never
 * calls it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String UNPAID = "6001";

	private static volatile String resultStatus = UNPAID;

	public PayTask(Activity activity) {
	}

	/** For tests only: the status every later pay call answers; null restores unpaid. */
	public static void setResultStatus(String status) {
		resultStatus = status == null ? UNPAID : status;
	}

	/** Whether an Alipay account is present on the device to pay with. */
	public boolean checkAccountIfExist() {
		return true;
	}

	/**
	 * Returns at once with no payment screen, unlike the SDK's pay, which blocks its thread until
	 * the user finishes paying.
	 */
	public String pay(String orderInfo) {
		String status = resultStatus;
		String memo = UNPAID.equals(status) ? "cancelled" : "";
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + orderInfo + "}";
	}
}
