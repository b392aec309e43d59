/*
 * Final step of password recovery. It reads the new password, accepts 6 to 18 characters, and
 * posts its MD5 hash with the phone number from the intent through the FindPassWord action;
 * ResetPasswordCallback receives the reply.
 */
package com.lantezo.client.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.Md5Util;
import com.lantezo.xmc.R;

public class ForgetPasswordActivity_3 extends BaseActivity {
    private EditText passwordInput=null;
    String phone=null;
    private String password=null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_forget_password_activity_3;
	}

	@Override
	protected void initView() {
	    	passwordInput=(EditText) findViewById(R.id.fp_newPass);
	    	this.phone=getIntent().getStringExtra("phoneNumber");
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		initTitle();
	}

	 public void complete(View v){
	        password=passwordInput.getText().toString();
	        int len=password.length();
	        // Both bounds are inclusive: 6 and 18 pass, while 5 and 19 show the toast.
	        if(len>=6&&len<=18){
	            HttpRequester http=new HttpRequester();
	            RequestParams params=new RequestParams();
	            params.put("phone", phone);
	            // Only the hash is sent. LoginActivity hashes with the same Md5Util, so the reset
	            // and login values are produced alike.
	            params.put("password", Md5Util.md5(password));
	            http.request(ForgetPasswordActivity_3.this,ApiAction.FindPassWord,params,new ResetPasswordCallback(
	                    ForgetPasswordActivity_3.this,ForgetPasswordActivity_3.this,false));
	        }else{
	            Toast.makeText(this, "密码长度必须大于等于6，小于等于18", Toast.LENGTH_LONG).show();
	        }
	    }
	//初始化title
	private void initTitle(){
    	TextView title=(TextView)findViewById(R.id.topbarTitle);
        title.setText("输入密码");
    }
	 
}
