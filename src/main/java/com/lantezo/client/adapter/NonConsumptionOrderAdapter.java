/*
 * Binds orders to rows showing a project photo, order number, project name, current price,
 * struck-through old price and shop name, plus an appointment button. getView recycles rows
 * through a holder stored in the view's tag. Each bind gives the button a
 * NonConsumptionOrderClickListener that starts the appointment screen from this adapter's context.
 */
package com.lantezo.client.adapter;

import android.content.Context;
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
import com.lantezo.client.entity.MyOrder;
import com.lantezo.xmc.R;

import java.util.List;

/**
 * 未消费项目列表Adapter
 */
public class NonConsumptionOrderAdapter extends BaseAdapter {
	
	/**
	 * Package-visible so NonConsumptionOrderClickListener can start its activity from this
	 * context.
	 */
	Context context = null;
	private List orders = null;
	
	public NonConsumptionOrderAdapter(Context context,List orders)
	{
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

	/**
	 * Defers to BaseAdapter's single view type, so any recycled row fits any position.
	 */
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		NonConsumptionOrderViewHolder holder = null;	
		
		// Each element of the raw list must be a MyOrder, or this cast throws.
		final MyOrder order = (MyOrder) orders.get(position);
		
		// Views are found once, at inflation, and cached in the holder set as the tag. Recycled
		// rows skip findViewById.
		if(convertView == null)
		{
			holder = new NonConsumptionOrderViewHolder();		
			convertView = LayoutInflater.from(context).inflate(R.layout.ac_non_consumption_item, null);
			holder.projectPhoto = (SmartImageView) convertView.findViewById(R.id.projectPhoto);
			holder.orderNo = (TextView) convertView.findViewById(R.id.orderNo);
			holder.projectName = (TextView) convertView.findViewById(R.id.projectName);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
			holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
			holder.appointment = (TextView) convertView.findViewById(R.id.appointment);
												
			convertView.setTag(holder);
		}
		else {
			holder = (NonConsumptionOrderViewHolder) convertView.getTag();
		}
		
		holder.projectPhoto.setImageUrl(order.getProjectPic());
		// The id is shown as-is, without the "订单号" prefix the other order adapters add.
		holder.orderNo.setText(order.getOrder_id());
		holder.projectName.setText(order.getProjectName());
		holder.money.setText(order.getMoney());
		// The strikethrough covers the whole string, from 0 to its length. For example, "128" gets
		// the line over all three digits.
		SpannableString ss  =   new  SpannableString(order.getOld_price());
		ss.setSpan( new  StrikethroughSpan(),  0 , ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.oldPrice.setText(ss);
		holder.oldPrice.setMovementMethod(LinkMovementMethod.getInstance());
		holder.shopName.setText(order.getStoreName());
		// Replaced on each bind so a reused row's button refers to the order now displayed.
		holder.appointment.setOnClickListener(new NonConsumptionOrderClickListener(this,order));
		
		return convertView;
	}
	
	class NonConsumptionOrderViewHolder
	{
		private SmartImageView projectPhoto = null;
		private TextView orderNo = null;
		private TextView projectName = null;
		private TextView money = null;
		private TextView oldPrice = null;
		private TextView shopName = null;
		private TextView appointment = null;
	}

}
