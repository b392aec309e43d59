/*
 * Second step of password recovery. It shows the phone number from the intent and requests a
 * verification code as soon as the view is built. The user then enters a 6-digit code, which next
 * sends together with the phone number. Both the code request and the check use the FindPassWord
 * action and differ only in their parameters. countdownSeconds starts at -100 and gates resending:
 * sendCodeAgain requests a new code only when the value is 0 or less. The countdown handler and
 * runnable are built with this activity.
 */
package com.lantezo.client.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.xmc.R;

public class ForgetPasswordActivity_2 extends BaseActivity {
    Intent intent=null;
    private String phone=null;
    
    //定时器
    int countdownSeconds=-100;
    Handler handler=null;
    TextView sendCodeButton=null;
    
    /**
     * One requester instance serves both the first code request and the verification.
     */
    private HttpRequester requester=new HttpRequester();

    //返回上级
     @Override  
     public void breakss(View v){   
         // Puts the counter back to its starting value before the screen closes.
         countdownSeconds=-100;
         ForgetPasswordActivity_2.this.finish();   
     }    
     
     Runnable countdownTask=new ForgetPasswordCountdownRunnable(this);
     
     public void next(View v){
         // Spaces are stripped before the length check, so "123 456" becomes "123456" and passes.
         String code=((EditText) findViewById(R.id.fp_code)).getText().toString().replaceAll(" ", "");
         if(code.length()==6){
             RequestParams params=new RequestParams();
             params.put("phone", phone);
             params.put("code", code);
             requester.request(ForgetPasswordActivity_2.this,ApiAction.FindPassWord,params,new VerifyCodeCallback(ForgetPasswordActivity_2.this,ForgetPasswordActivity_2.this,false));
         }else{
             Toast.makeText(ForgetPasswordActivity_2.this, "验证码长度必须等于6位", Toast.LENGTH_SHORT).show();
         }
     }
     
     //发送验证码
     private void requestCode(){
         RequestParams params=new RequestParams();
         params.put("phone", phone);
         // Sends only the phone number; SendCodeCallback receives the reply.
         requester.request(ForgetPasswordActivity_2.this,ApiAction.FindPassWord,params,new SendCodeCallback(ForgetPasswordActivity_2.this,ForgetPasswordActivity_2.this,false));
     }
     
     public void sendCodeAgain(View v){
         // At 30, the user sees a toast asking them to wait 30 seconds; at 0 or -100, a new code
         // is requested.
         if(countdownSeconds<=0){
             requestCode();
         }else{
             Toast.makeText(ForgetPasswordActivity_2.this, "请等待"+countdownSeconds+"秒，再重试", Toast.LENGTH_SHORT).show();
         }
     }

	@Override
	protected int getLayoutId() {
		return R.layout.activity_forget_password_activity_2;
	}

	@Override
	protected void initView() {
	    intent =getIntent();
        phone=intent.getStringExtra("phoneNumber");
        sendCodeButton=(TextView)findViewById(R.id.sendCodeAgain);
        
        TextView phoneTextView=(TextView) findViewById(R.id.tv_showNum_forget2);
        phoneTextView.setText(phone);
        // The first code is sent on entry, without a tap.
        requestCode();
        
        handler=new ForgetPasswordCountdownHandler(this);
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		initTitle();
	}	
	
	//初始化title
	private void initTitle(){
    	TextView title=(TextView)findViewById(R.id.topbarTitle);
        title.setText("输入验证码");
    }
}
