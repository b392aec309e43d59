/*
 * Prefills a text field with the name passed in the intent and, when the top-bar save button is
 * tapped, sends the field's current text as the new name through EditUserInfo.
 */
package com.lantezo.client.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

/**
 * 修改昵称
 */
public class EditUserNameActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView saveButton = null;
	EditText nameEdit = null;

	PopupWindow popupWindow = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_user_name;
	}

	@Override
	protected void initView() {
		saveButton = (TextView) findViewById(R.id.topbarRightTextView);
		nameEdit = (EditText) findViewById(R.id.et_userName);

	}

	@Override
	protected void initListener() {
		saveButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		String oldName = this.getIntent().getStringExtra("oldUserName");
		nameEdit.setText(oldName);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbarRightTextView) {
			saveName();
		}
	}

	public void saveName() {
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		// user ID
		params.put("user_id", UserPreferences.getUserId(context));
		// The text is sent as typed, with no trimming or check for an empty value.
		params.put("name", nameEdit.getText().toString());

		// 获取token
		params.put("login_token", UserPreferences.getLoginToken(context));

		// The response is handled by UserNameUpdateResponseHandler, which is given this activity.
		http.request(context, ApiAction.EditUserInfo, params,
				new UserNameUpdateResponseHandler(this, context, false));
	}
}
