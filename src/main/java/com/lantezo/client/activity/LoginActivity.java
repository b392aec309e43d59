/*
 * Member login screen. The forgot-password and register links open their own activities. login
 * sends the phone number, the MD5 of the password, a fixed user type, device fields and the stored
 * coordinates, and LoginCallback receives the reply. saveUserInfo copies a User's fields into
 * UserPreferences, turns push on and sets the logged-in flag that MainActivity reads to gate its
 * tabs.
 */
package com.lantezo.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantezo.client.entity.User;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.Md5Util;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private TextView forgetPasswordButton=null;
    private TextView registerButton=null;
    private TextView loginButton=null;
    private EditText phoneInput=null;
    private EditText passwordInput=null;
   
    PopupWindow popupWindow=null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initView() {
		forgetPasswordButton=(TextView) findViewById(R.id.findPassWord);
		registerButton=(TextView) findViewById(R.id.toRegister);
		loginButton=(TextView) findViewById(R.id.login);
		phoneInput=(EditText) findViewById(R.id.phoneNumber);
		passwordInput=(EditText) findViewById(R.id.passWord);
	}

	@Override
	protected void initListener() {
		forgetPasswordButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		initTitle();
	}

	 @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	        case R.id.findPassWord:
	            startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity_1.class));
	            break;
	        case R.id.toRegister:
	            Intent intent=new Intent(LoginActivity.this, RegisterActivity_1.class);
	            startActivity(intent);
	            break;
	        case R.id.login:
	            this.login();
	            break;
	        default:
	            break;
	        }
	    }

	//初始化title
	private void initTitle(){
    	TextView title=(TextView)findViewById(R.id.topbarTitle);
        title.setText("会员登录");
    }
	
	private void login(){
	    // Both fields are sent as typed; no length or format check happens here.
	    String phoneNumber=phoneInput.getText().toString();
	    // Hashed with the same Md5Util that ForgetPasswordActivity_3 uses when it sets a new
	    // password.
	    String password=Md5Util.md5(passwordInput.getText().toString());
	    HttpRequester http=new HttpRequester();
	    RequestParams params=new RequestParams();
	    params.put("userphone", phoneNumber);
	    params.put("usertype", "1");
	    params.put("password", password);
	    params.put("lng", UserPreferences.getLongitude(LoginActivity.this));
	    params.put("lat", UserPreferences.getLatitude(LoginActivity.this));
	    params.put("device_id","百度设备id");
	    params.put("device_type","1");
	    http.request(LoginActivity.this,ApiAction.Login,params,new LoginCallback(LoginActivity.this,LoginActivity.this,false));
	}
	
	 /**
	  * Every call sets push enabled and logged-in to true, whatever they were before.
	  */
	 final void saveUserInfo(User user){
	        UserPreferences.saveUserPhone(LoginActivity.this, user.getPhoneNumber());
	        UserPreferences.saveUserName(LoginActivity.this, user.getUserName());
	        UserPreferences.saveUserPhoto(LoginActivity.this, user.getPhoto());
	        UserPreferences.saveUserBirthday(LoginActivity.this, user.getBirthday());
	        UserPreferences.saveUserQrCode(LoginActivity.this, user.getRqcode());
	        UserPreferences.saveUserId(LoginActivity.this, user.getUserId());
	        UserPreferences.saveLoginToken(LoginActivity.this, user.getLogin_token());
	        UserPreferences.savePushEnabled(LoginActivity.this, true);
	        // MainActivity.onTabSelected reads this flag to decide whether tabs 2 and 3 open or
	        // send the user to LoginActivity.
	        UserPreferences.saveLoggedIn(LoginActivity.this, true);
	        UserPreferences.saveUserScore(LoginActivity.this, user.getIntegral());
	        UserPreferences.saveUserSex(LoginActivity.this, user.getSex());
	        UserPreferences.saveUserPhoto(LoginActivity.this, user.getPhoto());
	    }
}
