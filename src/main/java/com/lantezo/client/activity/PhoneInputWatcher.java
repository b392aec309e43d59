/*
 * Watches the phone field on the first password recovery screen. Once the text reaches 11 or more
 * characters and passes isValidPhone, it sends a Register request with type "1" and lets
 * PhoneRegisteredCheckCallback handle the reply. An invalid number at that length shows a retry
 * toast instead.
 */
package com.lantezo.client.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;

class PhoneInputWatcher implements TextWatcher {
	 final ForgetPasswordActivity_1 activity;

	PhoneInputWatcher(ForgetPasswordActivity_1 activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The text is read from phoneInput rather than from s and stored in phoneNumber, so later
		// steps see the latest input.
		this.activity.phoneNumber = this.activity.phoneInput.getText()
				.toString();
		// Input shorter than 11 characters does nothing. Every further change at 11 or more
		// characters sends another request or shows another toast.
		if (this.activity.phoneNumber.length() >= 11)
			if (this.activity.isValidPhone(this.activity.phoneNumber)) {
				HttpRequester httpRequester = new HttpRequester();
				RequestParams params = new RequestParams();
				params.put("userphone", this.activity.phoneNumber);
				params.put("type", "1");
				httpRequester.request(this.activity, ApiAction.Register, params,
						new PhoneRegisteredCheckCallback(this, this.activity,
								false));
			} else {
				Toast.makeText(this.activity, "手机号码不正确，请重新输入",
						Toast.LENGTH_SHORT).show();
			}
	}
}
