/*
 * Watches RegisterActivity_1's phone field and copies its text into phoneNumber on every change.
 * Once at least 11 characters are entered, it either asks the server whether the number is
 * registered, with PhoneCheckHandler handling the reply, or warns that the number is invalid.
 */
package com.lantezo.client.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;

class PhoneTextWatcher implements TextWatcher{

    final RegisterActivity_1 activity;
	
    PhoneTextWatcher(RegisterActivity_1 activity) {
		this.activity = activity;
	}
    

    
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.phoneNumber = activity.phoneEditText.getText().toString();
		// Below 11 characters nothing is checked. At 11 or more the check repeats on every change,
		// so each extra keystroke sends another request or shows another toast.
		if(activity.phoneNumber.length()>=11){
			if(activity.isValidPhone(activity.phoneNumber)){
				//判断该号码是否已被注册
				HttpRequester httpRequester = new HttpRequester();
				RequestParams requestParams = new RequestParams();
				requestParams.put("userphone", activity.phoneNumber);
				requestParams.put("type","1");
				httpRequester.request(activity, ApiAction.Register, requestParams, new PhoneCheckHandler(this,activity,false));
			}else{
				Toast.makeText(activity, "您输入的手机号码有误，请重新输入", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	/**
	 * 该method为空方法，不进行任何操作
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	/**
	 * 该method为空方法，不进行任何操作
	 */
	@Override
	public void afterTextChanged(Editable s) {}
}
