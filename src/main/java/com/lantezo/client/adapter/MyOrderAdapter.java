/*
 * Lists the user's MyOrder entries, each row showing the order number, the project name and an
 * appointment button. Rows are recycled through an OrderViewHolder stored in the view's tag. Each
 * time a row is filled, it gets a fresh MyOrderClickListener holding this adapter and that row's
 * order.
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

/**
 * 我的订单适配器
 * 
 */
public class MyOrderAdapter extends BaseAdapter {
	
	/**
	 * Package-visible because MyOrderClickListener reads adapter.context to start its
	 * activity.
	 */
	Context context = null;
	
	/**
	 * A raw list whose elements getView casts to MyOrder, so any other element type throws there.
	 */
	private List orders = null;
	
	public MyOrderAdapter(Context context, List orders) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MyOrder order = (MyOrder) orders.get(position);
		OrderViewHolder orderViewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_description3_bootom_item, null);
			orderViewHolder = new OrderViewHolder();
			orderViewHolder.orderIdText = (TextView) convertView.findViewById(R.id.showOrderId);
			orderViewHolder.projectNameText = (TextView) convertView.findViewById(R.id.showProjectName);
			orderViewHolder.appointmentButton = (TextView) convertView.findViewById(R.id.appointment);
			convertView.setTag(orderViewHolder);
		} else {
			orderViewHolder = (OrderViewHolder) convertView.getTag();
		}
		orderViewHolder.orderIdText.setText("订单号：" + order.getOrder_id());
		orderViewHolder.projectNameText.setText(order.getProjectName());
		// A new listener is set every time a row is filled, so a recycled button always acts on
		// the order it now shows, not the one it was first built for.
		orderViewHolder.appointmentButton.setOnClickListener(new MyOrderClickListener(this, order));
		return convertView;
	}
	
	/**
	 * 一个我的订单描述
	 * 
	 */
	
	class OrderViewHolder {
		private TextView orderIdText = null; // 订单号
		private TextView projectNameText = null; // 项目名称
		private TextView appointmentButton = null; // 预定按钮
	}
}
