/*
 * Second registration step: as soon as the view is set up, a verification code is sent to the
 * phone number passed from step one, and the user enters it to continue. Sending uses Register
 * type "2" and verifying uses type "3", both through the one shared requestHelper. countdown gates
 * resending: while it is positive, sendCodeAgain only shows a toast with the remaining seconds.
 * countdownHandler and countdownTask are both built with this activity.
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

public class RegisterActivity_2 extends BaseActivity {
    Intent intent = null;
    private String phoneNumber = null;

    /**
     * A non-positive value allows resending; -100 is the start value, and breakss restores it
     * before closing.
     */
    int countdown = -100;
    Handler countdownHandler = null;
    
    private HttpRequester requestHelper = new HttpRequester();

    TextView sendCodeButton = null;

    @Override
    public void breakss(View view){
        countdown = -100;
        this.finish();
    }

    public void next(View view) {
        // All spaces are removed first, so "123 456" becomes "123456" and passes the
        // exactly-six-characters check; any other length only shows a toast.
        String code = ((EditText)findViewById(R.id.code)).getText().toString().replaceAll(" ", "");
        if (code.length() == 6) {
            RequestParams params = new RequestParams();
            params.put("userphone", phoneNumber);
            params.put("type", "3");
            params.put("code", code);
            requestHelper.request(this, ApiAction.Register, params, new VerifyCodeResponseHandler(this, this, false));
        } else {
            Toast.makeText(this, "验证码长度必须等于6位", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendCode() {
        RequestParams params = new RequestParams();
        params.put("userphone", phoneNumber);
        params.put("type", "2");
        requestHelper.request(this, ApiAction.Register, params, new SendCodeResponseHandler(this, this, false));
    }

    public void sendCodeAgain(View view) {
        if (countdown <= 0) {
            sendCode();
        } else {
            Toast.makeText(this, "请等待" + countdown + "秒，再重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_2;
    }

    @Override
    protected void initView() {
        intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");

        sendCodeButton = (TextView)findViewById(R.id.sendCodeAgain);

        TextView phoneNum = (TextView)findViewById(R.id.tv_showNum_register2);
        phoneNum.setText(phoneNumber);

        // The first code goes out immediately, before countdownHandler is created.
        sendCode();
        countdownHandler = new RegisterCountdownHandler(this);


    }

    Runnable countdownTask = new RegisterCountdownRunnable(this);

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
