/*
 * Changes the user's password. save trims the three inputs and passes them to validatePasswords,
 * which rejects bad input with a toast. Only on success does changePassword send the old and new
 * password, each passed through Md5Util.md5, with the user id and login token to the ChangePass
 * action. The reply goes to ChangePassWordHandler.
 */
package com.lantezo.client.activity;

import android.view.View;
import android.widget.EditText;

import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.Md5Util;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

public class ChangePassWord extends BaseActivity {

	private EditText oldPassword, newPassword, confirmPassword;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_password;

	}

	@Override
	protected void initView() {

		oldPassword = (EditText) findViewById(R.id.old_pass);// 原始密码框
		newPassword = (EditText) findViewById(R.id.new_pass1);// 新密码框
		confirmPassword = (EditText) findViewById(R.id.new_pass2);// 重新输入密码框

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
	}
	public void save(View view){
		String old, newPass, confirm;
		old = oldPassword.getText().toString().trim();// 获取原始所输入密码
		newPass = newPassword.getText().toString().trim();// 新密码框所输入的密码
		confirm = confirmPassword.getText().toString().trim();// 再次确认输入的新密码
		if(validatePasswords(old, newPass, confirm)){
			changePassword(old,newPass);
		}
	}

	/**
	 * Checks in order and stops at the first failure with a single toast: each field needs at
	 * least 6 characters after trimming, and then the new and confirm values must match. Example:
	 * old "abcdef", new "123456", confirm "123457" pass the length checks and fail only on the
	 * mismatch.
	 */
	private boolean validatePasswords(String old, String newPass,
			String confirm) {
		boolean value=false;
		if (old.length() < 6) {//原始密码长度判断
				AppUtils.showToast(getApplicationContext(), "请输入6-18位字符密码");
				return value;
		} else if (newPass.length() < 6) {//新密码长度判断
			AppUtils.showToast(getApplicationContext(), "请输入6-18位字符密码");
			return value;
		} else if (confirm.length() < 6) {//确认密码长度判断
			AppUtils.showToast(getApplicationContext(), "请输入6-18位字符密码");
			return value;
		} else if (!newPass.equals(confirm)) {//验证新密码两次输入是否一致
			AppUtils.showToast(getApplicationContext(), "新密码输入不同，请重新输入");
			return value;
		} else {
			return true;
		}

	}
	
	private void changePassword(String old, String newPass) {
		HttpRequester requester = new HttpRequester();
		RequestParams params = new RequestParams();

		// 请求参数
		params.put("user_id", UserPreferences.getUserId(context));
		params.put("oldPwd", Md5Util.md5(old));
		params.put("newPwd", Md5Util.md5(newPass));
		params.put("login_token", UserPreferences.getLoginToken(context));
		requester.request(this, ApiAction.ChangePass, params, new ChangePassWordHandler(this, this, true));
	}

}
