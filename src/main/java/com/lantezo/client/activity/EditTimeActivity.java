/*
 * Lets the user pick a new date and time slot for an existing appointment, then sends the change
 * to the server. Year, month and day are chosen through one popup list that is rebuilt for each
 * step: picking a year opens the month list, and picking a month opens the day list. After the day
 * is picked, the slots for the yyyy-MM-dd date held in the three text views are reloaded. Tapping
 * a slot sends the section's date and the slot's AppointmentTime as an edit request, then closes
 * the screen. pickerMode, options and popupWindow carry the picker state between showPopup and
 * onItemClick.
 */
package com.lantezo.client.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.ParseException;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantezo.client.adapter.TimeAdapter;
import com.lantezo.client.entity.AppointmentTime;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 预约时间
 */
public class EditTimeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Callback that receives the chosen date, slot id and slot start time.
	 */
	public static interface OnAppointmentEditListener{
		public void onAppointmentChosen(String date, String timeId, String timeDesc);
	}
	
	
	/**
	 * Static, so one registered listener is shared by every instance of this screen and stays set
	 * until setEditListener replaces it.
	 */
	static OnAppointmentEditListener editListener = null;
	private String shopId = null;
	// 选择年
	private LinearLayout yearLayout = null;
	private LinearLayout monthLayout = null;
	private LinearLayout dayLayout = null;
	// 年-月-日
	private TextView yearText = null;
	private TextView monthText = null;
	private TextView dayText = null;

	// 时间段0
	TextView time0Title = null;
	/**
	 * Six slot views per section, across three sections, with each section headed by a title view.
	 * In onClick a title's tag is read as its date string and a slot's tag as its AppointmentTime.
	 */
	RelativeLayout time0Slot0 = null;
	RelativeLayout time0Slot1 = null;
	RelativeLayout time0Slot2 = null;
	RelativeLayout time0Slot3 = null;
	RelativeLayout time0Slot4 = null;
	RelativeLayout time0Slot5 = null;
	// 时间段1
	TextView time1Title = null;
	RelativeLayout time1Slot0 = null;
	RelativeLayout time1Slot1 = null;
	RelativeLayout time1Slot2 = null;
	RelativeLayout time1Slot3 = null;
	RelativeLayout time1Slot4 = null;
	RelativeLayout time1Slot5 = null;
	// 时间段2
	TextView time2Title = null;
	RelativeLayout time2Slot0 = null;
	RelativeLayout time2Slot1 = null;
	RelativeLayout time2Slot2 = null;
	RelativeLayout time2Slot3 = null;
	RelativeLayout time2Slot4 = null;
	RelativeLayout time2Slot5 = null;
	PopupWindow popupWindow = null;

	// appointment id
	private String appointmentId = null;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_time;
	}

	@Override
	protected void initView() {
		TextView titleText = (TextView) findViewById(R.id.topbarTitle);
		titleText.setText("选择时间");

		yearLayout = (LinearLayout) findViewById(R.id.selectYear);
		monthLayout = (LinearLayout) findViewById(R.id.selectMonth);
		dayLayout = (LinearLayout) findViewById(R.id.selectDay);
		yearText = (TextView) findViewById(R.id.selectYear2);
		monthText = (TextView) findViewById(R.id.selectMonth2);
		dayText = (TextView) findViewById(R.id.selectDay2);

		time0Title = (TextView) findViewById(R.id.time0_title);
		time0Slot0 = (RelativeLayout) findViewById(R.id.time0_0);
		time0Slot1 = (RelativeLayout) findViewById(R.id.time0_1);
		time0Slot2 = (RelativeLayout) findViewById(R.id.time0_2);
		time0Slot3 = (RelativeLayout) findViewById(R.id.time0_3);
		time0Slot4 = (RelativeLayout) findViewById(R.id.time0_4);
		time0Slot5 = (RelativeLayout) findViewById(R.id.time0_5);

		time1Title = (TextView) findViewById(R.id.time1_title);
		time1Slot0 = (RelativeLayout) findViewById(R.id.time1_0);
		time1Slot1 = (RelativeLayout) findViewById(R.id.time1_1);
		time1Slot2 = (RelativeLayout) findViewById(R.id.time1_2);
		time1Slot3 = (RelativeLayout) findViewById(R.id.time1_3);
		time1Slot4 = (RelativeLayout) findViewById(R.id.time1_4);
		time1Slot5 = (RelativeLayout) findViewById(R.id.time1_5);

		time2Title = (TextView) findViewById(R.id.time2_title);
		time2Slot0 = (RelativeLayout) findViewById(R.id.time2_0);
		time2Slot1 = (RelativeLayout) findViewById(R.id.time2_1);
		time2Slot2 = (RelativeLayout) findViewById(R.id.time2_2);
		time2Slot3 = (RelativeLayout) findViewById(R.id.time2_3);
		time2Slot4 = (RelativeLayout) findViewById(R.id.time2_4);
		time2Slot5 = (RelativeLayout) findViewById(R.id.time2_5);

	}

	@Override
	protected void initListener() {

	}

	/**
	 * Which list the popup shows: 0 for years, 1 for months, 2 for days. onItemClick moves it
	 * forward after each choice.
	 */
	private int pickerMode = 0;
	/**
	 * Strings shown in the open popup; onItemClick reads the tapped row from this same list by
	 * position.
	 */
	private List options = null;

	/**
	 * Fixed when the screen is created and used as "now" for every popup. A screen left open past
	 * midnight keeps the old day.
	 */
	private Date today = new Date();

	@Override
	protected void initData() {
		// intent
		// appointment_no
		appointmentId = this.getIntent().getStringExtra("appointmentId");
		shopId = this.getIntent().getStringExtra("shopId");

		// init date
		Date now = new Date();
		// The default date is four days ahead: 4 × 86,400,000 ms = 345,600,000 ms added to now.
		Date defaultBookingDate = new Date(now.getTime()+4*(24*60*60*1000));
		// Date.getMonth is zero-based, so index 2 becomes month 3, which is shown as "03".
		int month = defaultBookingDate.getMonth() + 1;
		String m = (month + "");
		if (month < 10) {
			m = "0" + m;
		}
		int day = defaultBookingDate.getDate();
		String d = (day + "");
		if (day < 10) {
			d = "0" + d;
		}
		// Date.getYear counts from 1900, so 1900 is added back to get the calendar year.
		yearText.setText(defaultBookingDate.getYear() + 1900 + "");
		monthText.setText(m);
		dayText.setText(d);

		// init listener
		yearLayout.setOnClickListener(this);
		monthLayout.setOnClickListener(this);
		dayLayout.setOnClickListener(this);

		// Runs after the three text views are filled, because the request builds now_date from
		// their text.
		loadAppointmentTimes();
	}

	/**
	 * 注册修改预约时间回调
	 */
	public static void setEditListener(OnAppointmentEditListener listener) {
		editListener = listener;
	}

	// 通过日期获取星期
	public static String getWeekdayName(String dateStr) {
		// Default result, which is also returned when dateStr does not parse as yyyy-MM-dd.
		String xq = "星期一";
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = dateFormat.parse(dateStr);
			// Date.getDay returns 0 for Sunday through 6 for Saturday, so case 3 gives 星期三.
			int weekday = date.getDay();
			switch (weekday) {
			case 0:
				xq = "星期日";
				break;
			case 1:
				xq = "星期一";
				break;
			case 2:
				xq = "星期二";
				break;
			case 3:
				xq = "星期三";
				break;
			case 4:
				xq = "星期四";
				break;
			case 5:
				xq = "星期五";
				break;
			case 6:
				xq = "星期六";
				break;
			default:
				break;
			}
		} catch (ParseException e) {
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return xq;
	}

	/**
	 * 调用预约时间
	 */
	public void loadAppointmentTimes() {
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		// user_id and login_token identify the caller; store_id limits the slots to the shop
		// passed in the intent.
		params.put("user_id", UserPreferences.getUserId(context));
		// Built from the three text views, whose month and day are zero-padded ("03", not "3").
		params.put("now_date", yearText.getText().toString() + "-"
				+ monthText.getText().toString() + "-"
				+ dayText.getText().toString());
		params.put("store_id", shopId);
		params.put("login_token", UserPreferences.getLoginToken(context));
		// The response goes to TimeLoadResponseHandler, which is given this activity.
		http.request(context, ApiAction.GetAppointmentTime, params,
				new TimeLoadResponseHandler(this, context, false));
	}

	/**
	 * 修改预约时间
	 */
	public void editAppointment(String date, String timeId, String timeDesc) {
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		params.put("user_id", UserPreferences.getUserId(context));
		params.put("login_token", UserPreferences.getLoginToken(context));
		// appointment_no names the appointment being changed, and appointment_id is the chosen
		// slot's id. date, timeId and timeDesc also go to the response handler.
		params.put("appointment_no", appointmentId);
		params.put("appointment_date", date);
		params.put("appointment_id", timeId);
		http.request(context, ApiAction.EditAppointment, params,
				new TimeUpdateResponseHandler(this, context, false, date,
						timeId, timeDesc));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.selectYear) {
			// The three date fields share one popup; pickerMode tells showPopup which list to
			// build.
			pickerMode = 0;
			showPopup(v);
		} else if (v.getId() == R.id.selectMonth) {
			pickerMode = 1;
			showPopup(v);
		} else if (v.getId() == R.id.selectDay) {
			pickerMode = 2;
			showPopup(v);
		} else {

			if (v.getId() == R.id.time0_0) {// 预约时间段0，格子0
				// The section title's tag supplies the date and the slot's tag supplies the id and
				// start time, so both tags must be set before the slot is tapped.
				editAppointment((String) time0Title.getTag(),
						((AppointmentTime) time0Slot0.getTag()).getId(),
						((AppointmentTime) time0Slot0.getTag()).getStart_time());
				
			}
			if (v.getId() == R.id.time0_1) {// 预约时间段0，格子1
				editAppointment((String) time0Title.getTag(),
						((AppointmentTime) time0Slot1.getTag()).getId(),
						((AppointmentTime) time0Slot1.getTag()).getStart_time());
			}
			if (v.getId() == R.id.time0_2) {// 预约时间段0，格子2
				editAppointment((String) time0Title.getTag(),
						((AppointmentTime) time0Slot2.getTag()).getId(),
						((AppointmentTime) time0Slot2.getTag()).getStart_time());
			}
			if (v.getId() == R.id.time0_3) {// 预约时间段0，格子3
				editAppointment((String) time0Title.getTag(),
						((AppointmentTime) time0Slot3.getTag()).getId(),
						((AppointmentTime) time0Slot3.getTag()).getStart_time());
			}
			if (v.getId() == R.id.time0_4) {// 预约时间段0，格子4
				editAppointment((String) time0Title.getTag(),
						((AppointmentTime) time0Slot4.getTag()).getId(),
						((AppointmentTime) time0Slot4.getTag()).getStart_time());
			}
			if (v.getId() == R.id.time0_5) {// 预约时间段0，格子5
				editAppointment((String) time0Title.getTag(),
						((AppointmentTime) time0Slot5.getTag()).getId(),
						((AppointmentTime) time0Slot5.getTag()).getStart_time());
			}

			// Same as section 0, with the date taken from time1Title.
			if (v.getId() == R.id.time1_0) {// 预约时间段1，格子0
				editAppointment((String) time1Title.getTag(),
						((AppointmentTime) time1Slot0.getTag()).getId(),
						((AppointmentTime) time1Slot0.getTag()).getStart_time());
			}
			if (v.getId() == R.id.time1_1) {// 预约时间段1，格子1
				editAppointment((String) time1Title.getTag(),
						((AppointmentTime) time1Slot1.getTag()).getId(),
						((AppointmentTime) time1Slot1.getTag()).getStart_time());
			}
			if (v.getId() == R.id.time1_2) {// 预约时间段1，格子2
				editAppointment((String) time1Title.getTag(),
						((AppointmentTime) time1Slot2.getTag()).getId(),
						((AppointmentTime) time1Slot2.getTag()).getStart_time());
			}
			if (v.getId() == R.id.time1_3) {// 预约时间段1，格子3
				editAppointment((String) time1Title.getTag(),
						((AppointmentTime) time1Slot3.getTag()).getId(),
						((AppointmentTime) time1Slot3.getTag()).getStart_time());
			}
			if (v.getId() == R.id.time1_4) {// 预约时间段1，格子4
				editAppointment((String) time1Title.getTag(),
						((AppointmentTime) time1Slot4.getTag()).getId(),
						((AppointmentTime) time1Slot4.getTag()).getStart_time());
			}
			if (v.getId() == R.id.time1_5) {// 预约时间段1，格子5
				editAppointment((String) time1Title.getTag(),
						((AppointmentTime) time1Slot5.getTag()).getId(),
						((AppointmentTime) time1Slot5.getTag()).getStart_time());
			}

			// Same as section 0, with the date taken from time2Title.
			if (v.getId() == R.id.time2_0) {// 预约时间段2，格子0
				editAppointment((String) time2Title.getTag(),
						((AppointmentTime) time2Slot0.getTag()).getId(),
						((AppointmentTime) time2Slot0.getTag()).getStart_time());
			}
			if (v.getId() == R.id.time2_1) {// 预约时间段2，格子1
				editAppointment((String) time2Title.getTag(),
						((AppointmentTime) time2Slot1.getTag()).getId(),
						((AppointmentTime) time2Slot1.getTag()).getStart_time());
			}
			if (v.getId() == R.id.time2_2) {// 预约时间段2，格子2
				editAppointment((String) time2Title.getTag(),
						((AppointmentTime) time2Slot2.getTag()).getId(),
						((AppointmentTime) time2Slot2.getTag()).getStart_time());
			}
			if (v.getId() == R.id.time2_3) {// 预约时间段2，格子3
				editAppointment((String) time2Title.getTag(),
						((AppointmentTime) time2Slot3.getTag()).getId(),
						((AppointmentTime) time2Slot3.getTag()).getStart_time());
			}
			if (v.getId() == R.id.time2_4) {// 预约时间段2，格子4
				editAppointment((String) time2Title.getTag(),
						((AppointmentTime) time2Slot4.getTag()).getId(),
						((AppointmentTime) time2Slot4.getTag()).getStart_time());
			}
			if (v.getId() == R.id.time2_5) {// 预约时间段2，格子5
				editAppointment((String) time2Title.getTag(),
						((AppointmentTime) time2Slot5.getTag()).getId(),
						((AppointmentTime) time2Slot5.getTag()).getStart_time());
			}
			// 关闭页面
			finish();
		}
	}

	private void showPopup(View v) {
		// The popup is reused while it exists. onItemClick dismisses it and sets it to null, so
		// the next step gets a new one.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(context);
		}
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		final View layout = inflater.inflate(R.layout.pop_time, null);
		ListView timeListView = (ListView) layout
				.findViewById(R.id.showTimeListView);
		options = new ArrayList();
		if (pickerMode == 0) {// 显示年份
			// Month index 11 is December, when next year is offered as well, giving two entries;
			// in any other month only the current year is listed.
			if (today.getMonth() >= 11) {
				options.add(today.getYear() + 1900 + "");
				options.add(today.getYear() + 1900 + 1 + "");
			} else {
				options.add(today.getYear() + 1900 + "");
			}
		} else if (pickerMode == 1) {// 显示月份
			// For the current year, the current month and the next one are offered as 1-based
			// numbers; for example, index 4 gives "5" and "6". In December only "12" is offered.
			// Any other year offers only "1".
			if (Integer.parseInt(yearText.getText().toString()) == today
					.getYear() + 1900) {
				int a = today.getMonth();
				if (a < 11) {
					options.add((a + 1) + "");
					options.add((a + 2) + "");
				} else {
					options.add((a + 1) + "");
				}

			} else {
				options.add("1");
			}

		} else if (pickerMode == 2) {// 显示天
			Calendar c = Calendar.getInstance();
			// clear() resets the fields that are not set, so the day-of-month maximum comes from
			// the chosen year and month alone. For example, month text "02" in a leap year gives
			// 29.
			c.clear();
			c.set(Calendar.YEAR, Integer.parseInt(yearText.getText().toString()));
			c.set(Calendar.MONTH,
					Integer.parseInt(monthText.getText().toString()) - 1);
			int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);

			if (Integer.parseInt(monthText.getText().toString()) - 1 == today
					.getMonth()) {// 当月
				// In the current month, days start four days after today. If today is the 10th and
				// maxDay is 30, s runs from 13 to 29 and the list shows "14" to "30". The list is
				// empty when today + 3 ≥ maxDay.
				int ss = today.getDate() + 3;
				for (int s = ss; s < maxDay; s++) {
					options.add((s + 1) + "");
				}

			} else {
				for (int s = 0; s < maxDay; s++) {// 非当月显示全部天数
					options.add((s + 1) + "");
				}
			}
		}
		// The list is rebuilt on every call, so it always matches the current pickerMode and the
		// current year and month texts.
		timeListView.setAdapter(new TimeAdapter(context, options));
		timeListView.setOnItemClickListener(this);

		// A background drawable lets setOutsideTouchable close the popup when the user taps
		// outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();

		// 获取屏幕宽度
		WindowManager wm = this.getWindowManager();
		Display localDisplay = wm.getDefaultDisplay();

		int screenWidth = localDisplay.getWidth();
		int screenHeight = localDisplay.getHeight();
		// The popup is one third of the screen width; for example, 1080 px gives 360 px.
		popupWindow.setWidth((screenWidth / 3));
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAsDropDown(v);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (options != null) {
			// Rows are strings, so position indexes the same options list handed to TimeAdapter.
			String value = (String) options.get(position);// 取出选择的值
			if (pickerMode == 0) {// 选择年
				yearText.setText(value);
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				pickerMode++;
				// Choosing a year leads straight to the month list, and choosing a month leads to
				// the day list.
				showPopup(monthLayout);
			} else if (pickerMode == 1) {// 选择月
				// Padded to two digits as initData does, so now_date reads yyyy-MM-dd.
				monthText.setText(value.length() < 2 ? "0" + value : value);
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				pickerMode++;
				showPopup(dayLayout);
			} else if (pickerMode == 2) {// 选择日
				// The day is padded the same way, for example "7" becomes "07".
				dayText.setText(value.length() < 2 ? "0" + value : value);
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				// Only the final step reloads slots, using the complete date now shown.
				this.loadAppointmentTimes();// 重新刷新预约时间
			}
		}
	}
}
