/*
 * Collects an appointment time and note for one shop and submits them, either as a new appointment
 * or as the appointment for an existing order. initData reads the shopId, shopName and orderId
 * extras. Tapping the time opens SelectTimeActivity for a result, and the date and appId it
 * returns are stored for the submit methods. Both the time field and the submit button send a
 * logged-out user to LoginActivity instead. orderId chooses the endpoint: null sends
 * Appointment_s; otherwise the request goes to Appointment_o with order_id added.
 */
package com.lantezo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

public class AppointmentActivity extends BaseActivity implements View.OnClickListener{

	
	private String shopId = null;
	private String shopName = null;
	private String orderId = null;
	
	private TextView timeView = null;
	private EditText noteInput = null;
	
	private TextView appointmentButton = null;
	PopupWindow popupWindow = null;
	
	private String appointmentDate = null;
	private String appointmentId = null;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_appointment;
	}

	@Override
	protected void initView() {
		timeView = (TextView)findViewById(R.id.time);
		noteInput = (EditText)findViewById(R.id.note);
		
		appointmentButton = (TextView)findViewById(R.id.appointment);
	}

	@Override
	protected void initListener() {
		timeView.setOnClickListener(this);
		appointmentButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// context can be used here because BaseActivity assigns it before calling initView and
		// initData.
		AppUtils.setTopBarTitle(this, "我要预约");
		
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopId");
		shopName = intent.getStringExtra("shopName");
		orderId = intent.getStringExtra("orderId");
		
		//show user phone and shop name
		((TextView)findViewById(R.id.phone)).setText(UserPreferences.getUserPhone(context));
		((TextView)findViewById(R.id.shop)).setText(shopName);
	}

	@Override
	public void onClick(View v) {
	    switch(v.getId()) {
		case R.id.time:
			if (UserPreferences.isLoggedIn(getApplicationContext())) {
				Intent intent = new Intent(this, SelectTimeActivity.class);
				intent.putExtra("shopId", shopId);
				// Request code 1 must match the check in onActivityResult.
				startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.appointment:
			if (UserPreferences.isLoggedIn(getApplicationContext())) {
				// orderId is null when the launching intent carried no orderId extra, and that
				// selects the plain submission.
				if(orderId == null) {
					//submit appointment
					submitAppointment();
				} else {
					//submit the order's appointment
					submitOrderAppointment();
				}
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
	    }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both conditions must hold, so a cancelled pick leaves the earlier date, appId and shown
		// time unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			appointmentDate = data.getStringExtra("date");
			appointmentId = data.getStringExtra("appId");
			
			String startTime = data.getStringExtra("startTime");
			// The shown text joins the date and startTime with two spaces; startTime is displayed
			// but not kept.
			timeView.setText(appointmentDate + "  " + startTime);
		}
	}
	
	/**
	 * appointmentDate and appointmentId are set only in onActivityResult; the reply goes to
	 * AppointmentSubmitHandler.
	 */
	public void submitAppointment(){
		HttpRequester requester = new HttpRequester();
		RequestParams params = new RequestParams();

		params.put("user_id", UserPreferences.getUserId(context));
		params.put("appointment_date", appointmentDate);
		params.put("store_id", shopId);
		params.put("appointment_id", appointmentId);
		params.put("note", noteInput.getText().toString());
		params.put("lng", UserPreferences.getLongitude(this));
		params.put("lat", UserPreferences.getLatitude(this));

		params.put("login_token", UserPreferences.getLoginToken(context));
		requester.request(context, ApiAction.Appointment_s, params,
			new AppointmentSubmitHandler(this, context, false));
	}
	
	/**
	 * Sends the same params as submitAppointment plus order_id, to Appointment_o, and the reply is
	 * handled by AppointmentRetryHandler.
	 */
	public void submitOrderAppointment(){
		HttpRequester requester = new HttpRequester();
		RequestParams params = new RequestParams();

		params.put("user_id", UserPreferences.getUserId(context));
		params.put("appointment_date", appointmentDate);
		params.put("store_id", shopId);
		params.put("appointment_id", appointmentId);
		params.put("order_id", orderId);
		params.put("note", noteInput.getText().toString());
		params.put("lng", UserPreferences.getLongitude(this));
		params.put("lat", UserPreferences.getLatitude(this));

		params.put("login_token", UserPreferences.getLoginToken(context));
		requester.request(context, ApiAction.Appointment_o, params,
			new AppointmentRetryHandler(this, context, false));
	}
}
