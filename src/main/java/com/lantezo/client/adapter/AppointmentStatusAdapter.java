/*
 * Binds MyAppointment records to one of three row layouts chosen by status. Status "1" rows get
 * cancel and edit buttons and a clock for today, status "2" rows get an evaluate button, and all
 * others get a text label. Cancel sends a remove request, and its StatusRemoveHandler drops the
 * record from the shared list on success or shows the server's error in a popup. Edit stores the
 * row index in selectedPosition, registers the adapter with EditTimeActivity and starts it, and
 * onAppointmentChosen later rewrites that record's time. Evaluate opens EvaluationActivity with
 * the appointment id.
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
import com.lantezo.client.activity.EvaluationActivity;
import com.lantezo.client.entity.MyAppointment;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.ResponseParser;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 预约状态预约事件项适配器
 */
public class AppointmentStatusAdapter extends BaseAdapter implements EditTimeActivity.OnAppointmentEditListener{
	//上下文对象
	Context context = null;
	//预约列表
	List appointments = null;
	/**
	 * Yields today's date as yyyy-MM-dd, the same shape as the first ten characters of a stored
	 * time, for the clock check on type 0 rows.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	//选中的预约项的下标
	int selectedPosition = 0;
	//提醒弹框
	PopupWindow popup = null;
		
	public AppointmentStatusAdapter(Context context, List appointments) {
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
		return position;
	}
	
	@Override
    public int getViewTypeCount() {
        // Matches the 0, 1 and 2 that getItemViewType returns. ListView hands a recycled view only
        // to a row of the same type, so a reused holder always has the fields its type needs.
        return 3;
    }
	
	@Override
	public int getItemViewType(int position){
		String status = ((MyAppointment)appointments.get(position)).getStatus();
		// "1" maps to 0, "2" to 1, and every other status to 2. For example, "4" lands on the
		// canceled layout and is labelled 已完成 in getView.
		return status.equals("1") ? 0 : (status.equals("2") ? 1 : 2);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyAppointment appointment = (MyAppointment)appointments.get(position);
		//视图缓存类        
        AppointmentStatusViewHolder holder;
        // type is computed once and drives the inflated layout, the holder lookups and the binding
        // below, so all three agree.
        int type = getItemViewType(position);
		if (convertView == null) {
			//缓存初始化
            holder = new AppointmentStatusViewHolder();
            //获取视图
            switch(type){
            case 0:
            	convertView = LayoutInflater.from(context).inflate(R.layout.without_an_appointment_fragment_item, null);
            	break;
            case 1:
            	convertView = LayoutInflater.from(context).inflate(R.layout.have_an_appointment_fragment_item, null);
            	break;
            case 2:
            	convertView = LayoutInflater.from(context).inflate(R.layout.canceled_appointment_fragment_item, null);
            	break;
            }
            holder.shopPhoto = (SmartImageView) convertView.findViewById(R.id.showShopPhoto);
            holder.shopName = (TextView)convertView.findViewById(R.id.showShopName);
            holder.appointmentTime = (TextView)convertView.findViewById(R.id.showAppointmentTime);
            holder.remarks = (TextView)convertView.findViewById(R.id.showRemarks);
            holder.info = (TextView)convertView.findViewById(R.id.showInfo);
            // Only the views that exist in this type's layout are looked up; the holder's other
            // fields stay null and are read only for rows of their own type.
            if(type == 0){
            	holder.cancelButton = (TextView)convertView.findViewById(R.id.cancel);
                holder.editButton = (TextView)convertView.findViewById(R.id.edit);
                holder.clockIcon = (ImageView)convertView.findViewById(R.id.showClock);
            }else if(type == 1){
            	holder.evaluationButton = (TextView)convertView.findViewById(R.id.evaluation);
            }else if(type == 2){
            	holder.canceledLabel = (TextView)convertView.findViewById(R.id.canceled);
            }
            //缓存
            convertView.setTag(holder);
        } else {
            //转换类型
        	holder = (AppointmentStatusViewHolder) convertView.getTag();
        }
		
		//填充数据
		holder.shopPhoto.setImageUrl(appointment.getStore_photo());
		holder.shopName.setText(appointment.getStoreName());
		// The five-character label is grey and the time after it black; substring(5) removes the
		// year and its dash from a time that starts yyyy-MM-dd.
		setStyledText(holder.appointmentTime, "预约时间："+appointment.getAppointmentTime().substring(5), 5);
		// The first three characters of the note and the first five of the order info are greyed;
		// shorter texts make setSpan throw.
		setStyledText(holder.remarks, appointment.getNote(), 3);
		setStyledText(holder.info, appointment.getOrderInfo(), 5);
		
		if(type == 0){
			//判断是否是今日要到店消费的预约
			if(appointment.getAppointmentTime().substring(0, 10).equals(dateFormat.format(new Date()))){
				holder.clockIcon.setVisibility(View.VISIBLE);
			}else{
				holder.clockIcon.setVisibility(View.GONE);
			}
			
			//取消按钮绑定监听器
			holder.cancelButton.setOnClickListener(new StatusCancelListener(position, appointment));
			//编辑时间按钮绑定监听器
			holder.editButton.setOnClickListener(new StatusEditTimeListener(position, appointment));
		}else if(type == 1){
			//评价按钮绑定监听器
			holder.evaluationButton.setOnClickListener(new StatusEvaluationListener(appointment));
		}else if(type == 2){
			// Status "3" reads 已取消, "4" reads 已完成 and "5" reads 已违约.
			if(appointment.getStatus().equals("3")){
				holder.canceledLabel.setText("已取消");
			}else if(appointment.getStatus().equals("4")){
				holder.canceledLabel.setText("已完成");
			}else if(appointment.getStatus().equals("5")){
				holder.canceledLabel.setText("已违约");
			}
		}
		
		
		return convertView;
	}
	
	//缓存
    class AppointmentStatusViewHolder {     
    	private ImageView clockIcon = null;
    	private SmartImageView shopPhoto = null;
		private TextView shopName = null;
		private TextView appointmentTime = null;
		private TextView remarks = null;
		private TextView info = null;
		private TextView cancelButton = null;
		private TextView editButton = null;
		private TextView evaluationButton = null;
		private TextView canceledLabel = null;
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
        // The handler reads appointments.get(position) in its constructor, so position must be in
        // range when the request is sent.
        client.request(context, ApiAction.RemoveAppointment, params, new StatusRemoveHandler(context, false, position));
    }
    
	@Override
	public void onAppointmentChosen(String date, String time, String slot) {
		// If the list has shrunk so that the stored index is past its end, the chosen time is
		// dropped instead of throwing. Otherwise the new time is date + " " + slot.
		if (selectedPosition < appointments.size()) {
			((MyAppointment) appointments.get(selectedPosition)).setAppointmentTime(date+" "+slot);
			notifyDataSetChanged();
		}
	}
    
    /**
     * Colours characters [0, length) grey (0x848484) and the rest black. length must be at most
     * the text length, because a span past the end is rejected by setSpan.
     */
    private void setStyledText(TextView view, String text, int length){
		SpannableString spanString = new SpannableString(text);
		spanString.setSpan(new ForegroundColorSpan(Color.rgb(0x84, 0x84, 0x84)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
		spanString.setSpan(new ForegroundColorSpan(Color.rgb(0x00, 0x00, 0x00)), length, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
		view.setText(spanString);
	}
	
	class StatusCancelListener implements View.OnClickListener{
		private final int position;
		private final MyAppointment appointment;
		
		StatusCancelListener(int position, MyAppointment appointment) {
	        this.position = position;
	        this.appointment = appointment;
	    }
		@Override
	    public void onClick(View v) {
	    	removeAppointment(position, appointment.getAppointmentId());
	    }
	}
	
	class StatusEditTimeListener implements View.OnClickListener{
		private final int position;
		private final MyAppointment appointment;

	    StatusEditTimeListener(int position, MyAppointment appointment) {
	        this.position = position;
	        this.appointment = appointment;
	    }
	    @Override
	    public void onClick(View v) {
	    	// Recorded before launching, so that the reply through onAppointmentChosen targets
	    	// this row.
	    	selectedPosition = position;
	    	// Registers this adapter so that onAppointmentChosen is called with the new time.
	    	EditTimeActivity.setEditListener(AppointmentStatusAdapter.this);
	    	Intent intent = new Intent(context, EditTimeActivity.class);
	    	intent.putExtra("appointmentId", appointment.getAppointmentId());
	    	intent.putExtra("shopId", appointment.getStore_id());
	    	context.startActivity(intent);
	    }
	}
	
	class StatusEvaluationListener implements View.OnClickListener{
		//预约
		private final MyAppointment appointment;
		
		StatusEvaluationListener(MyAppointment appointment) {
	        this.appointment = appointment;
	    }
	    @Override
	    public void onClick(View v) {
	    	Intent intent = new Intent(context, EvaluationActivity.class);
	    	// The extra key here is appointment_id, while the edit flow passes appointmentId and
	    	// shopId to EditTimeActivity.
	    	intent.putExtra("appointment_id", appointment.getAppointmentId());
	    	context.startActivity(intent);
	    }
	}
	
	/**
	 * Reply handler for one remove request; it removes the record captured at send time, not the
	 * record at the same index when the reply arrives.
	 */
	class StatusRemoveHandler extends BaseResponseHandler{
		// The row itself, taken when the request is sent, so the reply removes it wherever
		// earlier replies have moved it.
		private final Object appointment;
		
		StatusRemoveHandler(Context context, boolean showProgress, int position) {
			super(context, showProgress);
			this.appointment = appointments.get(position);
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// The body is decoded with the platform default charset before parsing.
			String responseString = new String(responseBody);
            HashMap map = ResponseParser.parseActionResult(responseString);
			//判断是否成功
            if(map.get("result_code").equals("success")){
            	// Since the field is typed Object, List.remove(Object) runs and removes the first
            	// equal element rather than an index.
            	appointments.remove(appointment);
            	notifyDataSetChanged();
            }else{
            	String msg = StaticConst.JudgmentErrorCode((String) map.get("code"));
            	// The new window is stored in popup before it can be dismissed, so the callback
            	// closes the dialog just shown.
            	popup = StaticConst.showErrorDialog(popup, AppointmentStatusAdapter.this.context, msg, new StaticConst.MyCallBack(){

					@Override
					public void myCallBack() {
						popup.dismiss();
					}
            		
            	});
            }
		}
		
		@Override
		public void onFailure(int statusCode) {
			// A transport failure leaves the list untouched and only shows a short toast.
			Toast.makeText(AppointmentStatusAdapter.this.context, "failed..", Toast.LENGTH_SHORT).show();
		}		
	}
	
}
