/*
 * Binds a list of orders to rows that show an order number, a project name and an appointment
 * button. getView reuses recycled rows through a holder stored as the view's tag. Each bind
 * attaches a new MainOrderClickListener, which reads this adapter's context and shopName when the
 * button is clicked.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantezo.client.entity.MyOrder;
import com.lantezo.xmc.R;

import java.util.List;

public class MainOrderAdapter extends BaseAdapter {
	
	/**
	 * Package-visible so MainOrderClickListener can start an activity from this context and pass
	 * shopName. The one shop name given to the constructor is sent for every order in the list.
	 */
	Context context = null;
	private List orders = null;
	String shopName = null;
	public MainOrderAdapter(Context context,List orders, String shopName)
	{
		this.context = context;
		this.orders = orders;
		this.shopName=shopName;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MainOrderViewHolder holder = null;	
	
		// The list is raw, so every element is assumed to be a MyOrder; any other element makes
		// this cast throw.
		final MyOrder order = (MyOrder) orders.get(position);
		
		// Child views are looked up only when a row is first inflated; recycled rows get them back
		// from the holder in the tag.
		if(convertView == null)
		{			
			convertView = LayoutInflater.from(context).inflate(R.layout.main_order_item, null);
			holder = new MainOrderViewHolder();
			holder.orderNo = (TextView) convertView.findViewById(R.id.showOrderNo);
			holder.orderName = (TextView) convertView.findViewById(R.id.showOrderName);
			holder.appointmentButton = (TextView) convertView.findViewById(R.id.appointment_order);
						
			convertView.setTag(holder);
		}
		else {
			holder = (MainOrderViewHolder) convertView.getTag();
		}
		
		holder.orderNo.setText("订单号："+order.getOrder_id());
		holder.orderName.setText(order.getProjectName());
		
		// A new listener is set on every bind because a recycled row may have shown a different
		// order before.
		holder.appointmentButton.setOnClickListener(new MainOrderClickListener(this,order));
		
		return convertView;
	}
	
	class MainOrderViewHolder
	{
		private TextView orderNo = null;
		private TextView orderName = null;
		private TextView appointmentButton = null;
	}

}
