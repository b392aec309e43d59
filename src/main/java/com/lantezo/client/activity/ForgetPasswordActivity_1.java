/*
 * First step of password recovery. It takes a phone number, which may be prefilled from a
 * "phoneNumber" extra, and checks its format locally. It then asks the server about the number
 * through the Register action with type "1", and PhoneCheckCallback receives the reply. showAlert
 * shows a confirm dialog whose OK button is handled by PhoneDialogClickListener. gotoRegister
 * passes the typed number on to registration.
 */
package com.lantezo.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.xmc.R;

import java.util.regex.Pattern;

public class ForgetPasswordActivity_1 extends BaseActivity {
    EditText phoneInput=null;
    String phoneNumber=null;
	private TextView nextButton = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_forget_password_activity_1;
	}

	@Override
	protected void initView() {
		phoneInput=(EditText) findViewById(R.id.fp_phoneNumber);
		String phoneNumberFromRegister=getIntent().getStringExtra("phoneNumber");
		if(phoneNumberFromRegister!=null)
			phoneInput.setText(phoneNumberFromRegister);
		nextButton=(TextView) findViewById(R.id.next);
		// The watcher is attached after the prefill, so the setText above does not reach it.
		phoneInput.addTextChangedListener(new PhoneInputWatcher(ForgetPasswordActivity_1.this));
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		initTitle();
	}
	
	public void next(View v){
		phoneNumber=phoneInput.getText().toString();
		if(isValidPhone(phoneNumber)){
			HttpRequester http=new HttpRequester();
			RequestParams params=new RequestParams();
			params.put("userphone",phoneNumber);
			params.put("type","1");
			http.request(ForgetPasswordActivity_1.this,ApiAction.Register,params,new PhoneCheckCallback(
					ForgetPasswordActivity_1.this,ForgetPasswordActivity_1.this,false));
		}else{
			Toast.makeText(this, "手机号码不正确，请重新输入", Toast.LENGTH_SHORT).show();
		}
	}
	boolean isValidPhone(String phoneNumber){
		boolean result=false;
		if(phoneNumber!=null&&phoneNumber.length()>0){
			// Needs exactly 11 digits: one of the listed three-digit prefixes followed by 8
			// digits. "13812345678" passes; "12812345678" fails because 12 is not listed;
			// "1381234567" fails because it has only 10 digits.
			String pattern="^(13[0-9]|14[57]|15[012356789]|18[012356789])\\d{8}$";
			Pattern p=Pattern.compile(pattern);
			result=Pattern.matches(pattern, phoneNumber);
		}
		return result;
	}
	
	/**
	 * The from argument is not read; only message is shown.
	 */
	final void showAlert(String from,String message){
		AlertDialog.Builder builder=new AlertDialog.Builder(ForgetPasswordActivity_1.this)
		.setMessage(message)
		.setPositiveButton("确定",new PhoneDialogClickListener(ForgetPasswordActivity_1.this)).setNegativeButton("取消", null);
		AlertDialog dialog=builder.create();
		builder.show();
	}
	
	//初始化title
	private void initTitle(){
    	TextView title=(TextView)findViewById(R.id.topbarTitle);
        title.setText("忘记密码");
    }
	
	public void gotoRegister(View v){
		Intent intent=new Intent(ForgetPasswordActivity_1.this,RegisterActivity_1.class);
		// Sends the number as typed, which may be empty, so the registration screen can prefill
		// it.
		intent.putExtra("phoneNumber", phoneInput.getText().toString());
		startActivity(intent);
	}
}
