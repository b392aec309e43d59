/*
 * Click handler for one appointment row. It opens EvaluationActivity for that appointment, passing
 * the appointment's id under the "appointment_id" extra.
 */
package com.lantezo.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lantezo.client.activity.EvaluationActivity;
import com.lantezo.client.entity.MyAppointment;

class AppointmentEvaluateListener implements View.OnClickListener {
	/**
	 * Read for its context field, which is used both to build the intent and to start the
	 * activity.
	 */
	final HaveAnAppointmentAdapter adapter;

	private final MyAppointment appointment;

	AppointmentEvaluateListener(HaveAnAppointmentAdapter adapter,
			MyAppointment appointment) {
		this.adapter = adapter;
		this.appointment = appointment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,EvaluationActivity.class); 
		intent.putExtra("appointment_id", appointment.getAppointmentId()); 
		adapter.context.startActivity(intent);
	}
}
