/*
 * Lets the user pick an appointment slot from three day columns of six slots each and hands the
 * choice back to the calling screen. initData reads the shop id from the intent and requests times
 * for three days, starting four days from now, with SelectTimeHandler handling the reply. Per
 * onClick's own note, that handler registers this activity only on bookable slots and sets the
 * date tags. A click finds the slot's column by comparing view identity, returns the date, slot id
 * and start time with RESULT_OK, and finishes.
 */
package com.lantezo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantezo.client.entity.AppointmentTime;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择预约时间：选中的日期、时间段id和开始时间返回给AppointmentActivity
 */
public class SelectTimeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Taken from the launching intent's shopId extra and sent as store_id. It stays null if the
	 * extra is missing.
	 */
	private String shopId = null;

	// 第一天
	TextView nowDateView = null;
	RelativeLayout nowTimeView1 = null;
	RelativeLayout nowTimeView2 = null;
	RelativeLayout nowTimeView3 = null;
	RelativeLayout nowTimeView4 = null;
	RelativeLayout nowTimeView5 = null;
	RelativeLayout nowTimeView6 = null;
	// 第二天
	TextView nextDateView = null;
	RelativeLayout nextTimeView1 = null;
	RelativeLayout nextTimeView2 = null;
	RelativeLayout nextTimeView3 = null;
	RelativeLayout nextTimeView4 = null;
	RelativeLayout nextTimeView5 = null;
	RelativeLayout nextTimeView6 = null;
	// 第三天
	TextView lastDateView = null;
	RelativeLayout lastTimeView1 = null;
	RelativeLayout lastTimeView2 = null;
	RelativeLayout lastTimeView3 = null;
	RelativeLayout lastTimeView4 = null;
	RelativeLayout lastTimeView5 = null;
	RelativeLayout lastTimeView6 = null;
	PopupWindow popupWindow = null;

	/**
	 * Produces the four-digit year, month and day joined by hyphens that the server receives as
	 * now_date.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_time;
	}

	@Override
	protected void initView() {
		TextView titleText = (TextView) findViewById(R.id.topbarTitle);
		titleText.setText("选择时间");

		nowDateView = (TextView) findViewById(R.id.time0_title);
		nowTimeView1 = (RelativeLayout) findViewById(R.id.time0_0);
		nowTimeView2 = (RelativeLayout) findViewById(R.id.time0_1);
		nowTimeView3 = (RelativeLayout) findViewById(R.id.time0_2);
		nowTimeView4 = (RelativeLayout) findViewById(R.id.time0_3);
		nowTimeView5 = (RelativeLayout) findViewById(R.id.time0_4);
		nowTimeView6 = (RelativeLayout) findViewById(R.id.time0_5);

		nextDateView = (TextView) findViewById(R.id.time1_title);
		nextTimeView1 = (RelativeLayout) findViewById(R.id.time1_0);
		nextTimeView2 = (RelativeLayout) findViewById(R.id.time1_1);
		nextTimeView3 = (RelativeLayout) findViewById(R.id.time1_2);
		nextTimeView4 = (RelativeLayout) findViewById(R.id.time1_3);
		nextTimeView5 = (RelativeLayout) findViewById(R.id.time1_4);
		nextTimeView6 = (RelativeLayout) findViewById(R.id.time1_5);

		lastDateView = (TextView) findViewById(R.id.time2_title);
		lastTimeView1 = (RelativeLayout) findViewById(R.id.time2_0);
		lastTimeView2 = (RelativeLayout) findViewById(R.id.time2_1);
		lastTimeView3 = (RelativeLayout) findViewById(R.id.time2_2);
		lastTimeView4 = (RelativeLayout) findViewById(R.id.time2_3);
		lastTimeView5 = (RelativeLayout) findViewById(R.id.time2_4);
		lastTimeView6 = (RelativeLayout) findViewById(R.id.time2_5);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		shopId = this.getIntent().getStringExtra("shopId");
		loadAppointmentTimes();
	}

	// 通过日期获取星期
	public String getWeekDay(String dateStr) {
		// Delegates to EditTimeActivity's static helper, so both screens name weekdays the same
		// way.
		return EditTimeActivity.getWeekdayName(dateStr);
	}

	/**
	 * 调用预约时间，从今天起第4天开始的三天
	 */
	public void loadAppointmentTimes() {
		Date now = new Date();
		// Adds four days in milliseconds: 4 * 86,400,000 = 345,600,000, which still fits in an int
		// before it is added to the long time.
		Date firstDate = new Date(now.getTime() + 4 * (24 * 60 * 60 * 1000));
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		// The user id and login token are read from UserPreferences for each request, so a
		// logged-out user sends whatever values are stored there.
		params.put("user_id", UserPreferences.getUserId(context));
		params.put("now_date", dateFormat.format(firstDate));
		params.put("store_id", shopId);
		params.put("login_token", UserPreferences.getLoginToken(context));
		http.request(context, ApiAction.GetAppointmentTime, params,
				new SelectTimeHandler(this, context, false));
	}

	/**
	 * SelectTimeHandler registers only bookable slots, each tagged with its AppointmentTime; the
	 * day comes from the tag of that slot's column title.
	 */
	@Override
	public void onClick(View v) {
		// Third column by default. Any view outside the first two groups of six is treated as a
		// third-day slot.
		TextView dateView = lastDateView;
		if (v == nowTimeView1 || v == nowTimeView2 || v == nowTimeView3
				|| v == nowTimeView4 || v == nowTimeView5 || v == nowTimeView6) {
			dateView = nowDateView;
		} else if (v == nextTimeView1 || v == nextTimeView2 || v == nextTimeView3
				|| v == nextTimeView4 || v == nextTimeView5 || v == nextTimeView6) {
			dateView = nextDateView;
		}
		// The tag must be an AppointmentTime. A view without one gives null here, and getId then
		// throws.
		AppointmentTime appointmentTime = (AppointmentTime) v.getTag();
		Intent data = new Intent();
		// The date comes from the column title's tag, not from its visible text.
		data.putExtra("date", (String) dateView.getTag());
		data.putExtra("appId", appointmentTime.getId());
		data.putExtra("startTime", appointmentTime.getStart_time());
		// The caller's onActivityResult receives the extras date, appId and startTime.
		setResult(Activity.RESULT_OK, data);
		// 关闭页面
		finish();
	}
}
