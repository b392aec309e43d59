/*
 * Binds orders to rows showing a project photo, order number, project name, current price,
 * struck-through old price and shop name. Rows are recycled through a holder kept in the view's
 * tag, so child lookups happen only on inflation. Each bind wires the row's evaluation button to a
 * NoEvaluationOrderClickListener, which uses this adapter's context to open the evaluation screen
 * for that order.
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
 * 未点评项目列表Adapter
 */
public class NoEvaluationOrderAdapter extends BaseAdapter {
	
	/**
	 * Package-visible so NoEvaluationOrderClickListener can launch its activity from this context.
	 */
	Context context = null;
	private List orders = null;
	
	public NoEvaluationOrderAdapter(Context context,List orders)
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
	 * Both overrides defer to BaseAdapter, which reports one view type (type 0 for every
	 * position). Any recycled row can therefore be reused at any position.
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
		
		NoEvaluationOrderViewHolder holder = null;	
		
		// The raw list is cast per element, so every entry must be a MyOrder.
		final MyOrder order = (MyOrder) orders.get(position);
		
		// On first use the holder is filled from the freshly inflated layout; later binds take it
		// from the tag.
		if(convertView == null)
		{
			holder = new NoEvaluationOrderViewHolder();		
			convertView = LayoutInflater.from(context).inflate(R.layout.ac_no_evaluation_item, null);
			holder.projectPhoto = (SmartImageView) convertView.findViewById(R.id.projectPhoto);
			holder.orderNo = (TextView) convertView.findViewById(R.id.orderNo);
			holder.projectName = (TextView) convertView.findViewById(R.id.projectName);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
			holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
			holder.evaluation = (TextView) convertView.findViewById(R.id.evaluation);
												
			convertView.setTag(holder);
		}
		else {
			holder = (NoEvaluationOrderViewHolder) convertView.getTag();
		}
		
		holder.projectPhoto.setImageUrl(order.getProjectPic());
		// The order number is shown with a "订单号:" prefix; NonConsumptionOrderAdapter shows the
		// bare id.
		holder.orderNo.setText("订单号:"+order.getOrder_id());
		holder.projectName.setText(order.getProjectName());
		holder.money.setText(order.getMoney());
		// The span runs from 0 to ss.length(), so every character is struck through. For example,
		// all five characters of "99.00" get the line.
		SpannableString ss  =   new  SpannableString(order.getOld_price());
		ss.setSpan( new  StrikethroughSpan(),  0 , ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.oldPrice.setText(ss);
		holder.oldPrice.setMovementMethod(LinkMovementMethod.getInstance());
		holder.shopName.setText(order.getStoreName());
		// Replaced on every bind so that a recycled row's button targets the order it now shows.
		holder.evaluation.setOnClickListener(new NoEvaluationOrderClickListener(this,order));
		
		return convertView;
	}
	
	class NoEvaluationOrderViewHolder
	{
		private SmartImageView projectPhoto = null;
		private TextView orderNo = null;
		private TextView projectName = null;
		private TextView money = null;
		private TextView oldPrice = null;
		private TextView shopName = null;
		private TextView evaluation = null;
	}

}
