/*
 * Binds MyAppointment objects to have_an_appointment_fragment_item rows. Each row shows a photo,
 * the store name, a trimmed appointment time, two more two-tone texts and an evaluate button.
 * setTwoToneText makes a prefix of each text grey and the rest black. Each bind attaches a new
 * AppointmentEvaluateListener that holds this adapter and the row's appointment. The context field
 * is package-visible, so classes in this package can read it.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.entity.MyAppointment;
import com.lantezo.xmc.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Lists appointments, one recycled row per item. The list must hold only MyAppointment objects,
 * because getView casts each item.
 */
public class HaveAnAppointmentAdapter extends BaseAdapter {
	
	Context context = null;
	private List appointments = null;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	public HaveAnAppointmentAdapter(Context context,List appointments)
	{
		this.context = context;
		this.appointments = appointments;
	}
	
	@Override
	public int getCount() {
		// Throws NullPointerException if the adapter was built with a null list.
		return appointments.size();
	}

	@Override
	public Object getItem(int position) {
		return appointments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is returned as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppointmentViewHolder holder = null;
		final MyAppointment appointment = (MyAppointment) appointments.get(position);
		
		// The holder is kept in the row's tag, so the views are looked up only once for each
		// inflated row.
		if(convertView == null)
		{
			holder = new AppointmentViewHolder();
			// A null parent means the item layout's root layout parameters are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.have_an_appointment_fragment_item, null);
			holder.shopPhoto = (SmartImageView) convertView.findViewById(R.id.showShopPhoto);
			 holder.shopName = (TextView) convertView.findViewById(R.id.showShopName);
			 holder.appointmentTime = (TextView) convertView.findViewById(R.id.showAppointmentTime);
			 holder.remarks = (TextView) convertView.findViewById(R.id.showRemarks);
			 holder.info = (TextView) convertView.findViewById(R.id.showInfo);
			 holder.evaluation = (TextView) convertView.findViewById(R.id.evaluation);
			
			convertView.setTag(holder);
		}
		else {
			holder = (AppointmentViewHolder) convertView.getTag();
		}
		
		// Every field is set again on each call, because a recycled row may still show another
		// appointment.
		holder.shopPhoto.setImageUrl(appointment.getStore_photo());
		holder.shopName.setText(appointment.getStoreName());
		// The label "预约时间：" is exactly 5 characters, so index 5 makes the grey span cover just the
		// label. substring(5) drops the first five characters of the stored time, so "yyyy-MM-dd
		// HH:mm" becomes "MM-dd HH:mm". A time shorter than 5 characters throws.
		setTwoToneText(holder.appointmentTime, "预约时间："+appointment.getAppointmentTime().substring(5),5);
		// The first 3 characters of the note and the first 5 of the order info are grey. A shorter
		// string is shown without the colours.
		setTwoToneText(holder.remarks, appointment.getNote(),3);
		setTwoToneText(holder.info, appointment.getOrderInfo(),5);
		// A new listener on every bind ties the click to the appointment now shown, not the one
		// the row first showed.
		holder.evaluation.setOnClickListener(new AppointmentEvaluateListener(this,appointment));
				
		return convertView;
	}
	
	// Grey text up to the given index, black text after it
	private void setTwoToneText(TextView myInfo,String mytext,int endPos)
	{
		// The spans are set only when endPos lies within the text.
		SpannableString ss = new SpannableString(mytext);
					
		// Example: a note "备注：早到" of length 5 with endPos 3 makes "备注：" grey and "早到" black. A
		// two-character note gets no spans.
		if (ss.length() >= endPos) {
			// 0x84 is 132, the same grey that CanceledAppointmentAdapter uses.
			ss.setSpan(new ForegroundColorSpan(Color.rgb(0x84, 0x84, 0x84)), 0, endPos,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.rgb(0x00, 0x00, 0x00)), endPos,
					ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		// The text is set even when no spans were added, so a short string still replaces the
		// row's previous text.
		myInfo.setText(ss);
	}

	/**
	 * Holds the child views found once for each inflated row. evaluation is the view that receives
	 * the evaluate listener.
	 */
	class AppointmentViewHolder
	{
		private SmartImageView shopPhoto = null;
		private TextView shopName = null;
		private TextView appointmentTime = null;
		private TextView remarks = null;
		private TextView info = null;
		
		private TextView evaluation = null;
	}
}
