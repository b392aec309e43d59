/*
 * Binds MyOrder records to one of four row layouts chosen by user_status, showing photo, order
 * number, project, price, shop and a struck-through old price. Rows of type 0 get a button that
 * opens AppointmentActivity with the order's shop and id. Type 1 rows get a button that opens
 * EvaluationActivity with the order id. The other two types get no click listener.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.activity.AppointmentActivity;
import com.lantezo.client.activity.EvaluationActivity;
import com.lantezo.client.entity.MyOrder;
import com.lantezo.xmc.R;

import java.util.List;

/**
 * 订单项适配器
 */
public class OrderListAdapter extends BaseAdapter{
	//上下文对象
	Context context = null;
	
	/**
	 * Raw list read by index; each element is cast to MyOrder in getItemViewType and getView.
	 */
	private List orders = null;
	
	public OrderListAdapter(Context context, List orders) {
		super();
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
    public int getViewTypeCount() {
        // Matches the four values 0 to 3 from getItemViewType, so ListView recycles a view only
        // into a row of the same layout.
        return 4;
    }
	
	@Override
	public int getItemViewType(int position){
		String user_status = ((MyOrder)orders.get(position)).getUser_status();
		// "1" maps to 0, "2" to 1, "3" to 2, and "4" or any other value to 3. For example, "7"
		// gets the ac_ok_item layout with no button listener.
		return user_status.equals("1") ? 0 : 
			   (user_status.equals("2") ? 1 : 
				   (user_status.equals("3") ? 2 : 
					   (user_status.equals("4") ? 3 : 3)));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//视图缓存类        
        OrderViewHolder holder;
        
        final MyOrder order = (MyOrder)orders.get(position);
        // The type chosen here picks the layout, which buttons are looked up and which listener is
        // attached, so all three stay in step.
        int type = getItemViewType(position);
        
		if (convertView == null) {
            //缓存初始化
            holder = new OrderViewHolder();
            //获取视图
            switch(type){
            case 0:
            	convertView = LayoutInflater.from(context).inflate(R.layout.ac_non_consumption_item, null);
            	break;
            case 1:
            	convertView = LayoutInflater.from(context).inflate(R.layout.ac_no_evaluation_item, null);
            	break;
            case 2:
            	convertView = LayoutInflater.from(context).inflate(R.layout.ac_canceled_item, null);
            	break;
            case 3:
            	convertView = LayoutInflater.from(context).inflate(R.layout.ac_ok_item, null);
            	break;
            }
            holder.photo = (SmartImageView) convertView.findViewById(R.id.projectPhoto);
            holder.orderNo = (TextView)convertView.findViewById(R.id.orderNo);
            holder.projectName = (TextView) convertView.findViewById(R.id.projectName);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
            holder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
            // Only type 0 layouts are searched for the appointment button and only type 1 layouts
            // for the evaluation button; the other holder fields stay null.
            if(type == 0){
            	holder.appointmentButton = (TextView) convertView.findViewById(R.id.appointment);
            }
            if(type == 1){
            	holder.evaluationButton = (TextView) convertView.findViewById(R.id.evaluation);
            }
            //缓存
            convertView.setTag(holder);
        } else {
            //转换类型
        	holder = (OrderViewHolder) convertView.getTag();
        }
		
		//填充数据
		holder.photo.setImageUrl(order.getProjectPic());
		holder.orderNo.setText("订单号:"+order.getOrder_id());
		holder.projectName.setText(order.getProjectName());
		holder.money.setText(order.getMoney());
		holder.shopName.setText(order.getStoreName());
		// The strikethrough span covers the whole old price, from 0 to its length.
		SpannableString ss = new SpannableString(order.getOld_price());
		ss.setSpan(new StrikethroughSpan(), 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.oldPrice.setText(ss);
		holder.oldPrice.setMovementMethod(LinkMovementMethod.getInstance());
		// A listener is rebuilt on each bind, so a recycled row opens screens for the order it now
		// shows.
		if(type == 0){
			holder.appointmentButton.setOnClickListener(new OrderBookClickListener(order));
		}else if(type == 1){
			holder.evaluationButton.setOnClickListener(new OrderEvaluationClickListener(order));
		}
		return convertView;
	}
	
	//缓存
    class OrderViewHolder {     
    	private SmartImageView photo = null;
    	private TextView orderNo = null;
		private TextView projectName = null;
		private TextView money = null;
		private TextView shopName = null;
		private TextView appointmentButton = null;
		private TextView evaluationButton = null;
		private TextView oldPrice = null;
    }
    
    class OrderBookClickListener implements View.OnClickListener{
    	
    	private final MyOrder order;
        
        OrderBookClickListener(MyOrder order) {
            this.order = order;
        }
        
        @Override
		public void onClick(View v) {
        	Intent intent = new Intent(context, AppointmentActivity.class);
    		intent.putExtra("shopId", order.getStoreId());
    		intent.putExtra("shopName", order.getStoreName());
    		intent.putExtra("orderId", order.getOrder_id());
    		// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context, and
    		// FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the new task off the recent-apps list.
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    		context.startActivity(intent);
		}
    	
    }
    
    class OrderEvaluationClickListener implements View.OnClickListener{
    	
    	private final MyOrder order;
        
    	OrderEvaluationClickListener(MyOrder order) {
            this.order = order;
        }
        
        @Override
		public void onClick(View v) {
        	Intent intent = new Intent(context, EvaluationActivity.class);
        	// Only the order id is passed, under the key order_id.
        	intent.putExtra("order_id", order.getOrder_id());
        	context.startActivity(intent);
		}
    	
    }
}
