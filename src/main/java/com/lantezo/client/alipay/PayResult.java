/*
 * Extracts resultStatus from the raw string: for "resultStatus={9000};memo={}" it takes the text
 * between the braces, "9000"; without the key or a closing brace it stays null.
 */
package com.lantezo.client.alipay;

/**
 * Result string of an Alipay payment, "resultStatus={..};memo={..};result={..}". resultStatus is
 * "9000" when paid and "8000" while the payment is being confirmed; anything else is a failure.
 */
public class PayResult {

	public String resultStatus;

	public PayResult(String raw) {
		String key = "resultStatus={";
		int start = raw.indexOf(key);
		if (start != -1) {
			start += key.length();
			int end = raw.indexOf("}", start);
			if (end != -1) {
				resultStatus = raw.substring(start, end);
			}
		}
	}
}
