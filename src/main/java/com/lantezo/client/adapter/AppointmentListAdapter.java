/*
 * Binds a list of MyAppointment records to rows of one layout, showing shop photo, name, time,
 * note and order info with a grey lead-in and black remainder, plus a clock icon for appointments
 * dated today. A row's cancel button sends a remove request through HttpRequester, and the
 * matching AppointmentRemoveHandler either drops that record from the shared list and redraws, or
 * shows the server's error in a popup. The edit button stores the row index in selectedPosition,
 * registers the adapter with EditTimeActivity and starts it. The new time then comes back through
 * onAppointmentChosen, which rewrites the record at that index.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.activity.EditTimeActivity;
import com.lantezo.client.entity.MyAppointment;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.utils.ResponseParser;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class AppointmentListAdapter extends BaseAdapter implements EditTimeActivity.OnAppointmentEditListener{
	//上下文对象
	Context context = null;
	//预约列表
	List appointments = null;
	/**
	 * Produces today's date in the same yyyy-MM-dd shape as the first ten characters of a stored
	 * appointment time, for the clock check in getView.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	//选中的预约项的下标
	int selectedPosition = 0;
	//提醒弹框
	PopupWindow popup = null;
		
	public AppointmentListAdapter(Context context, List appointments) {
		super();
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
		// Ids are plain positions, so a row's id shifts when a row above it is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The list is raw, so each element is cast here; a non-MyAppointment element fails with
		// ClassCastException.
		final MyAppointment appointment = (MyAppointment)appointments.get(position);
		//视图缓存类        
        AppointmentViewHolder holder;
		// Only a fresh row is inflated and searched for its child views; a recycled row brings its
		// holder back through the view tag.
		if (convertView == null) {
			//缓存初始化
            holder = new AppointmentViewHolder();
            //获取视图
            convertView = LayoutInflater.from(context).inflate(R.layout.without_an_appointment_fragment_item, null);
            holder.shopPhoto = (SmartImageView) convertView.findViewById(R.id.showShopPhoto);
            holder.shopName = (TextView)convertView.findViewById(R.id.showShopName);
            holder.appointmentTime = (TextView)convertView.findViewById(R.id.showAppointmentTime);
            holder.remarks = (TextView)convertView.findViewById(R.id.showRemarks);
            holder.info = (TextView)convertView.findViewById(R.id.showInfo);
            holder.cancelButton = (TextView)convertView.findViewById(R.id.cancel);
            holder.editButton = (TextView)convertView.findViewById(R.id.edit);
            holder.clockIcon = (ImageView)convertView.findViewById(R.id.showClock);
            //缓存
            convertView.setTag(holder);
        } else {
            //转换类型
        	holder = (AppointmentViewHolder) convertView.getTag();
        }
		
		//填充数据
		holder.shopPhoto.setImageUrl(appointment.getStore_photo());
		holder.shopName.setText(appointment.getStoreName());
		// The label "预约时间：" is five characters, so the five-character grey span covers exactly the
		// label. substring(5) drops the year and its dash, so a time starting yyyy-MM-dd is shown
		// from MM-dd on.
		setStyledText(holder.appointmentTime, "预约时间："+appointment.getAppointmentTime().substring(5), 5);
		// The first three characters of the note and the first five of the order info are grey.
		// Each text must be at least that long, because setStyledText places a span ending at that
		// index.
		setStyledText(holder.remarks, appointment.getNote(), 3);
		setStyledText(holder.info, appointment.getOrderInfo(), 5);
		
		//取消按钮绑定监听器
		holder.cancelButton.setOnClickListener(new AppointmentCancelListener(position, appointment));
		//编辑时间按钮绑定监听器
		holder.editButton.setOnClickListener(new AppointmentEditTimeListener(position, appointment));
		
		//判断是否是今日要到店消费的预约
		if(appointment.getAppointmentTime().substring(0, 10).equals(dateFormat.format(new Date()))){
			holder.clockIcon.setVisibility(View.VISIBLE);
		}else{
			holder.clockIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	//缓存
    class AppointmentViewHolder {     
    	private SmartImageView shopPhoto = null;
		private TextView shopName = null;
		private TextView appointmentTime = null;
		private TextView remarks = null;
		private TextView info = null;
		private TextView cancelButton = null;
		private TextView editButton = null;
		private ImageView clockIcon = null;
    }
    
    /**
     * 删除预约
     * @param position
     * @param appointmentId
     */
    public void removeAppointment(int position, String appointmentId){
    	HttpRequester client = new HttpRequester();
    	RequestParams params = new RequestParams();
    	params.put("user_id", UserPreferences.getUserId(context));
    	params.put("login_token", UserPreferences.getLoginToken(context));
    	params.put("appointment_id", appointmentId);
        // position must still be a valid index when this runs, because the handler's constructor
        // reads appointments.get(position) straight away.
        client.request(context, ApiAction.RemoveAppointment, params, new AppointmentRemoveHandler(context, false, position));
    }

	@Override
	public void onAppointmentChosen(String date, String time, String slot) {
		((MyAppointment) appointments.get(selectedPosition)).setAppointmentTime(date+" "+slot);
		notifyDataSetChanged();
	}
    
    /**
     * Colours characters [0, length) grey (0x848484) and [length, end) black. length must not
     * exceed the text length, because setSpan rejects spans that reach past the text.
     */
    private void setStyledText(TextView view, String text, int length){
		SpannableString spanString = new SpannableString(text);
		spanString.setSpan(new ForegroundColorSpan(Color.rgb(0x84, 0x84, 0x84)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
		spanString.setSpan(new ForegroundColorSpan(Color.rgb(0x00, 0x00, 0x00)), length, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
		view.setText(spanString);
	}
	
	/**
	 * Holds the position and record from the bind that created it; the position is passed on to
	 * the remove handler, which turns it back into the row object when the request is sent.
	 */
	class AppointmentCancelListener implements View.OnClickListener{
		private final int position;
		private final MyAppointment appointment;

	    AppointmentCancelListener(int position, MyAppointment appointment) {
	        this.position = position;
	        this.appointment = appointment;
	    }
	    @Override
	    public void onClick(View v) {
	    	removeAppointment(position, appointment.getAppointmentId());
	    }
	}
	
	class AppointmentEditTimeListener implements View.OnClickListener{
		private final int position;
		private final MyAppointment appointment;

	    AppointmentEditTimeListener(int position, MyAppointment appointment) {
	        this.position = position;
	        this.appointment = appointment;
	    }
	    @Override
	    public void onClick(View v) {
	    	// Set before the activity starts, so that the later onAppointmentChosen callback
	    	// writes to this row.
	    	selectedPosition = position;
	    	// Registers this adapter so that onAppointmentChosen is called with the new time.
	    	EditTimeActivity.setEditListener(AppointmentListAdapter.this);
	    	Intent intent = new Intent(context, EditTimeActivity.class);
	    	intent.putExtra("appointmentId", appointment.getAppointmentId());
	    	intent.putExtra("shopId", appointment.getStore_id());
	    	context.startActivity(intent);
	    }
	}
	
	class AppointmentRemoveHandler extends BaseResponseHandler{
		// The row itself, taken when the request is sent, so the reply removes it wherever
		// earlier replies have moved it.
		private final Object appointment;
		
		AppointmentRemoveHandler(Context context, boolean showProgress, int position) {
			super(context, showProgress);
			this.appointment = appointments.get(position);
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// The body is decoded with the platform default charset, then parsed into a map
			// holding result_code and, on failure, code.
			String responseString = new String(responseBody);
            HashMap map = ResponseParser.parseActionResult(responseString);
			//判断是否成功
            if(map.get("result_code").equals("success")){
            	// The field is declared Object, so this calls List.remove(Object), which removes
            	// the first element equal to it; an int argument would select remove(int) and
            	// delete by index instead.
            	appointments.remove(appointment);
            	notifyDataSetChanged();
            }else{
            	String msg = StaticConst.JudgmentErrorCode((String) map.get("code"));
            	// The result is assigned to popup before the dialog can be closed, so the
            	// callback's popup.dismiss() reaches the window now shown.
            	popup = StaticConst.showErrorDialog(popup, AppointmentListAdapter.this.context, msg, new StaticConst.MyCallBack(){
					@Override
					public void myCallBack() {
						popup.dismiss();
					}
            	});
            }
		}
		
		@Override
		public void onFailure(int statusCode) {
			// A transport failure only shows a short toast; the row stays in the list.
			Toast.makeText(AppointmentListAdapter.this.context, "failed..", Toast.LENGTH_SHORT).show();
		}		
	}
	
}
