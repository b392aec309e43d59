/*
 * Shows each Service_shop as a row with its name and a checkbox image. The image is picked by
 * whether the item's service flag is the string "1". Unlike the other adapters, getView inflates a
 * fresh row on every call and keeps no view holder.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantezo.client.entity.Service_shop;
import com.lantezo.xmc.R;

import java.util.List;

public class ServiceShopAdapter  extends BaseAdapter{
	
	private Context context =null;
	/**
	 * Each entry must be a Service_shop, since getView casts it.
	 */
	private List items =null;
	
	public  ServiceShopAdapter(Context context, List items){
		this.context=context;
		this.items=items;	
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Delegating to BaseAdapter keeps one view type, with a count of 1 and type 0 for every
	 * position, so the list treats all rows alike.
	 */
	@Override
	public int getViewTypeCount(){               
	     return super.getViewTypeCount();         
	} 
	@Override
	public int getItemViewType(int position){
	     return super.getItemViewType(position); 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Service_shop item=(Service_shop) items.get(position);
		//每次都重新加载布局,不复用convertView
		LayoutInflater baseInflater =LayoutInflater.from(context);
		convertView=baseInflater.inflate(R.layout.ac_services_item,null);
		ImageView tempImage =(ImageView) convertView.findViewById(R.id.isHave);
		
		TextView tempName =(TextView) convertView.findViewById(R.id.serviceName);
		tempName.setText(item.getName());
		
		// Only the exact string "1" counts as offered. "0", "true" or any other value shows the
		// unchecked image, and a null flag throws NullPointerException.
		if(item.getIs_service().equals("1")){
			tempImage.setImageResource(R.drawable.btn_checkbox_1);
		}
		else{
			tempImage.setImageResource(R.drawable.btn_checkbox_0);
		}
		
		return convertView;
	}
}
