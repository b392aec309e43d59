/*
 * Feeds a list of canceled MyOrder entries to an Android list view, one ac_canceled_item row each.
 * getView reuses recycled rows through a CanceledOrderViewHolder stored in the view's tag. It then
 * fills in the picture, order number, project name, price, struck-through original price and store
 * name.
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
 * 已取消订单的适配器
 * 
 */
public class CanceledOrderAdapter extends BaseAdapter {
	
	private Context context = null; // 上下文对象
	
	/**
	 * A raw list. Every element must be a MyOrder, or the cast in getView throws a
	 * ClassCastException.
	 */
	private List orders = null; // 取消的订单列表

	/**
	 * 构造器
	 */
	public CanceledOrderAdapter(Context context, List orders) {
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
	 * Passes the call on to BaseAdapter, which reports a single view type. Because of that, every
	 * recycled row carries a CanceledOrderViewHolder tag.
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
		MyOrder order = (MyOrder) orders.get(position);
		CanceledOrderViewHolder canceledOrderViewHolder = null;
		// Views are looked up only when a row is inflated; a recycled row gets its holder back
		// from the tag. Every field below is set again on each call, so nothing from the order the
		// row showed before remains.
		if (convertView == null) {
			canceledOrderViewHolder = new CanceledOrderViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ac_canceled_item, null);
			canceledOrderViewHolder.projectPhoto = (SmartImageView) convertView.findViewById(R.id.projectPhoto);
			canceledOrderViewHolder.orderNo = (TextView) convertView.findViewById(R.id.orderNo);
			canceledOrderViewHolder.projectName = (TextView) convertView.findViewById(R.id.projectName);
			canceledOrderViewHolder.money = (TextView) convertView.findViewById(R.id.money);
			canceledOrderViewHolder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
			canceledOrderViewHolder.shopName = (TextView) convertView.findViewById(R.id.shopName);
			convertView.setTag(canceledOrderViewHolder);
		} else {
			canceledOrderViewHolder = (CanceledOrderViewHolder) convertView.getTag();
		}
		canceledOrderViewHolder.projectPhoto.setImageUrl(order.getProjectPic());
		canceledOrderViewHolder.orderNo.setText("订单号:" + order.getOrder_id());
		canceledOrderViewHolder.projectName.setText(order.getProjectName());
		canceledOrderViewHolder.money.setText(order.getMoney());
		SpannableString spannableString = new SpannableString(order.getOld_price());
		// Strikes through the whole original price, from index 0 to its length.
		spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		canceledOrderViewHolder.oldPrice.setText(spannableString);
		canceledOrderViewHolder.oldPrice.setMovementMethod(LinkMovementMethod.getInstance());
		canceledOrderViewHolder.shopName.setText(order.getStoreName());
		return convertView;
	}
	
	/**
	 * 一个已取消订单的描述信息的类
	 * 
	 */

	class CanceledOrderViewHolder {
		private SmartImageView projectPhoto = null; // 项目图片
		private TextView orderNo = null; // 订单号
		private TextView projectName = null; // 项目名称
		private TextView money = null; // 价钱
		private TextView oldPrice = null; // 全价
		private TextView shopName = null; // 商家名称
	}
}
