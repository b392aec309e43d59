/*
 * Edits the user's birthday. The old value from the intent is shown, and tapping it opens a date
 * picker set to today. On save, the text is parsed as yyyy-MM-dd and sent through EditUserInfo
 * only if it falls before the current moment.
 */
package com.lantezo.client.activity;

import android.app.DatePickerDialog;
import android.net.ParseException;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 修改生日
 */
public class EditUserBirthdayActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView saveButton = null;

	TextView birthdayText = null;

	private View anchorView = null;

	PopupWindow popupWindow = null;
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_user_birthday;
	}

	@Override
	protected void initView() {
		saveButton = (TextView) findViewById(R.id.topbarRightTextView);
		birthdayText = (TextView)findViewById(R.id.tv_userBirthday);

	}

	@Override
	protected void initListener() {
		saveButton.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		String oldBirthday = this.getIntent().getStringExtra("oldUserBirthday");
		birthdayText.setText(oldBirthday);
		initTitle();
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.topbarTitle);
		title.setText("修改生日");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbarRightTextView) {
			saveBirthday();
		} else if (v.getId() == R.id.tv_userBirthday) {
			// showDatePicker does not read its View argument.
			showDatePicker(anchorView);
		}
	}

	public void saveBirthday() {
		String pickDate = birthdayText.getText().toString();//选择的日期
		// Stays false when parsing fails, so text that is not a date shows the toast instead of
		// saving.
		boolean isBeforeNow = false;//选择日期小于当前日期
		try {
			Date date = dateFormat.parse(pickDate);
			// The parsed date is midnight of that day, so today's date is before now and is
			// accepted, while any later date is refused.
			isBeforeNow = date.before(new Date());
		} catch (ParseException e1) {
			e1.printStackTrace();
		} catch (java.text.ParseException e2) {
			e2.printStackTrace();
		}

		if (isBeforeNow) {// 如果选择日期小于当前
			HttpRequester http = new HttpRequester();
			RequestParams params = new RequestParams();
			// user ID
			params.put("user_id", UserPreferences.getUserId(context));
			params.put("birthday", pickDate);

			// 获取token
			params.put("login_token", UserPreferences.getLoginToken(context));

			http.request(context, ApiAction.EditUserInfo, params,
					new BirthdayUpdateResponseHandler(this, context, false));
		} else {
			Toast.makeText(context, "日期必须小于等于当前日", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示日期选择对话框
	 */
	public void showDatePicker(View v) {
		Date now = new Date();
		// DatePickerDialog takes a zero-based month, which matches Date.getMonth; the year has
		// 1900 added back.
		new DatePickerDialog(context, new BirthdayDatePickerListener(EditUserBirthdayActivity.this), 
				now.getYear() + 1900, now.getMonth(), now.getDate()).show();
	}

}
