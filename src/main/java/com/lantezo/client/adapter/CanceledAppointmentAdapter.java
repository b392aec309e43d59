/*
 * Binds MyAppointment objects to canceled_appointment_fragment_item rows. getView inflates a row
 * and caches its views in an AppointmentViewHolder only when it is given no recycled view. It then
 * sets the store photo and name, plus three two-tone texts through setColoredText. Each text is a
 * SpannableString whose first endPos characters are grey and whose remainder is black.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.entity.MyAppointment;
import com.lantezo.xmc.R;

import java.util.List;

/**
 * 预订信息适配器
 * 
 */
public class CanceledAppointmentAdapter extends BaseAdapter {
	
	private Context context = null; // 上下文
	
	/**
	 * A raw list. getView casts each element to MyAppointment.
	 */
	private List appointments = null; // 预订信息的集合

	/**
	 * 构造器
	 */
	public CanceledAppointmentAdapter(Context context, List appointments) {
		this.context = context;
		this.appointments = appointments;
	}

	@Override
	public int getCount() {
		return appointments.size();
	}

	@Override
	public Object getItem(int position) {
		return appointments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyAppointment appointment = (MyAppointment) appointments.get(position);
		AppointmentViewHolder appointmentViewHolder = null;
		// A reused row already carries its holder in the tag. A new row is inflated with a null
		// parent, so the item layout's root parameters are not applied.
		if (convertView == null) {
			appointmentViewHolder = new AppointmentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.canceled_appointment_fragment_item, null);
			appointmentViewHolder.shopPhoto = (SmartImageView) convertView.findViewById(R.id.showShopPhoto);
			appointmentViewHolder.shopName = (TextView) convertView.findViewById(R.id.showShopName);
			appointmentViewHolder.appointmentTime = (TextView) convertView.findViewById(R.id.showAppointmentTime);
			appointmentViewHolder.remarks = (TextView) convertView.findViewById(R.id.showRemarks);
			appointmentViewHolder.info = (TextView) convertView.findViewById(R.id.showInfo);
			convertView.setTag(appointmentViewHolder);
		} else {
			appointmentViewHolder = (AppointmentViewHolder) convertView.getTag();
		}
		appointmentViewHolder.shopPhoto.setImageUrl(appointment.getStore_photo());
		appointmentViewHolder.shopName.setText(appointment.getStoreName());
		// substring(5) drops the first five characters of the time, which must be at least five
		// long. The prefix "预约时间：" is five characters, so endPos 5 grays exactly the label and
		// leaves the value black.
		setColoredText(appointmentViewHolder.appointmentTime,
				"预约时间："+appointment.getAppointmentTime().substring(5), 5);
		// Only the first three characters of the note are grayed.
		setColoredText(appointmentViewHolder.remarks,
				appointment.getNote(), 3);
		// The first five characters of the order info are grayed.
		setColoredText(appointmentViewHolder.info,
				appointment.getOrderInfo(), 5);
		
		// Logs the order info at info level, with an empty tag, on every bind.
		Log.i("", "订单信息----"+appointment.getOrderInfo());
		return convertView;
	}
	
	
	// 前 endPos 个字符显示为灰色，其余为黑色；文本不够长时不着色，但仍然设置
	private void setColoredText(TextView textView, String str, int endPos) {
		// Wraps the text so colour spans can be attached. A null string throws here, so the note
		// and order info must not be null.
		SpannableString spanStr = new SpannableString(str);
		// A length equal to endPos still sets both spans; the black span is then empty.
		if (spanStr.length() >= endPos) {
			// Example: "ABCDEFG" with endPos 5 makes "ABCDE" grey (132,132,132) and "FG" black.
			// With EXCLUSIVE_INCLUSIVE, text inserted at a span's end takes that span's colour.
			spanStr.setSpan(new ForegroundColorSpan(Color.rgb(132, 132, 132)), 0, endPos, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			spanStr.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)),endPos, spanStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		textView.setText(spanStr);
	}
	
	/**
	 * 
	 * 预订信息的描述的项类	
	 */
	class AppointmentViewHolder {
		private SmartImageView shopPhoto = null; // 商家图片
		private TextView shopName = null; // 商家名称
		private TextView appointmentTime = null; // 预订时间
		private TextView remarks = null; // 备注
		private TextView info = null; // 预定信息
	}
}
