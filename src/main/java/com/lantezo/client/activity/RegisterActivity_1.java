/*
 * First registration step: the user enters a phone number, which is checked locally and then sent
 * as a Register request with type "1", with the reply going to RegisterCheckCallback. The number
 * can be prefilled from the intent's "phoneNumber" extra. showDialog offers a confirm button
 * handled by LoginRedirectListener.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity_1 extends BaseActivity {

    EditText phoneEditText = null;
    private TextView nextButton = null;
    String phoneNumber = "";

    private AlertDialog dialog = null;

    /**
     * A number that fails the local check never reaches the server; it gets a toast instead.
     */
    public void next(View view) {
        phoneNumber = phoneEditText.getText().toString();

        if (isValidPhone(phoneNumber)) {
            HttpRequester http = new HttpRequester();
            RequestParams rp = new RequestParams();
            rp.put("userphone", phoneNumber);
            rp.put("type", "1");
            http.request(this, ApiAction.Register, rp, new RegisterCheckCallback(this, this, false));
        } else {
            Toast.makeText(this, "您输入的手机号码有误，请重新输入", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Accepts exactly 11 digits whose first three are 130 to 139, 145, 147, 150 to 153, 155 to
     * 159, 180 to 183 or 185 to 189. Example: 13812345678 passes, while 14612345678 fails at the
     * third digit; null or empty returns false before any pattern is compiled.
     */
    final boolean isValidPhone(String phoneNumber) {
        boolean result = false;
        if (phoneNumber != null && phoneNumber.length() > 0) {
            String expression = "^(13[0-9]|14[57]|15[012356789]|18[012356789])\\d{8}$";
            Pattern pattern = Pattern.compile(expression);
            Matcher matcher = pattern.matcher(phoneNumber);
            result = matcher.matches();
        }
        return result;
    }

    /**
     * Shows conf as the message. The negative button has no listener and just closes the dialog,
     * and the shown dialog is kept in the dialog field.
     */
    final void showDialog(String mess, String conf) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(conf)
                .setPositiveButton("确定", new LoginRedirectListener(this))
                .setNegativeButton("取消", null);
        builder.create();
        dialog = builder.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_1;
    }

    @Override
    protected void initView() {
        phoneEditText = (EditText) findViewById(R.id.phoneNumber);
        Intent intent = getIntent();
        String phone = intent.getStringExtra("phoneNumber");
        if (phone != null) {
            phoneEditText.setText(phone);
        }
        nextButton = (TextView)findViewById(R.id.next);
        // PhoneTextWatcher is given this activity so it can react to edits of the number.
        phoneEditText.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTopbarTitle();
    }

    private void setTopbarTitle() {
        TextView title = (TextView)findViewById(R.id.topbarTitle);
        title.setText("注册");
    }
}
