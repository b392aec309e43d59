/*
 * Final registration step: the user sets a password and must accept the agreement before the
 * account is created with a Register request of type "4", answered by RegisterResponseHandler. The
 * phone number comes from the intent's "phoneNumber" extra, read in initData. agreed tracks the
 * agreement checkbox.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.Md5Util;
import com.lantezo.xmc.R;

public class RegisterActivity_3 extends BaseActivity {
    CheckBox agreeCheckBox;
    String phoneNumber = "";
    private Intent intent = null;
    private String password = null;
    /**
     * Starts true, so the checkbox is already checked when the screen opens.
     */
    boolean agreed = true;
    private Context context = this;

    /**
     * Checks the agreement before reading the password. The length must be 6 to 18 characters
     * inclusive: 5 or 19 shows a toast, while 6 or 18 sends the request. Only the Md5Util hash of
     * the password is put into the request.
     */
    public void doComplete(View view) {
        if (!agreed) {
            AppUtils.showToast(context, "您还没有同意《示例会员使用协议》");
            return;
        }
        password = ((EditText)findViewById(R.id.passWord)).getText().toString();
        if (password.length() >= 6 && password.length() <= 18) {
            HttpRequester helper = new HttpRequester();
            RequestParams params = new RequestParams();
            params.put("userphone", phoneNumber);
            params.put("type", "4");
            params.put("password", Md5Util.md5(password));
            helper.request(this, ApiAction.Register, params, new RegisterResponseHandler(this, this, false));
        } else {
            Toast.makeText(this, "密码长度不规范", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_3;
    }

    @Override
    protected void initView() {
        agreeCheckBox = (CheckBox)findViewById(R.id.cb_register3);
        agreeCheckBox.setChecked(agreed);
        // CheckboxChangeListener receives direct changes to the box, while setIsCheck flips agreed
        // itself and sets the box to match.
        agreeCheckBox.setOnCheckedChangeListener(new CheckboxChangeListener(this));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
    }

    /**
     * Each call inverts agreed, sets the box to the new value and swaps its drawable between
     * btn_checkbox_1 for agreed and btn_checkbox_0 for not agreed.
     */
    public void setIsCheck(View view) {
        agreed = !agreed;
        agreeCheckBox.setChecked(agreed);
        if (agreed) {
            agreeCheckBox.setButtonDrawable(R.drawable.btn_checkbox_1);
        } else {
            agreeCheckBox.setButtonDrawable(R.drawable.btn_checkbox_0);
        }
    }

    public void toXieYiActivity(View view) {
        startActivity(new Intent(this, XieYiActivity.class));
    }
}
