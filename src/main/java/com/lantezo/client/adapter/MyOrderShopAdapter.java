/*
 * Builds the order screen's shop rows from Appointment objects. Each row uses one of two layouts,
 * chosen by whether getOredrinfo is null, and both layouts share one ViewHolder class. Order rows
 * also get a nested ListView filled by a new MyOrderAdapter and stretched to its full height with
 * ListViewUtils. This adapter is the item-click listener for every nested list. Each row's top
 * area and appointment button get new listeners carrying that row's position or appointment.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.activity.MyOrderActivity;
import com.lantezo.client.entity.Appointment;
import com.lantezo.client.utils.ListViewUtils;
import com.lantezo.xmc.R;

import java.util.List;

/**
 * Shows one shop per row in one of two layouts. A row whose order info is null uses
 * shop_description. Any other row uses shop_description3, which adds a nested list of orders.
 */
public class MyOrderShopAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
	/**
	 * Package-visible. The per-row listeners and the nested MyOrderAdapter use it to inflate views
	 * and start activities.
	 */
	Context context=null;
	/**
	 * A raw list. getItemViewType and getView both cast each element to Appointment.
	 */
	List appointments=null;
	
	public MyOrderShopAdapter(Context context,List appointments)
	{
		this.context=context;
		this.appointments=appointments;
	}
	
	@Override
	public int getCount() 
	{
		return appointments.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return appointments.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a row with no order info and type 1 is a row with orders. This must match the
		// isAppointment test in getView, so a recycled view always has the layout and holder its
		// row expects.
		return (((Appointment)appointments.get(position)).getOredrinfo()==null)?0:1;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, here 0 and 1.
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View view=null;
		ViewHolder holder=null;
		Appointment appointment=(Appointment)appointments.get(position);
		List orderlist=appointment.getOredrinfo();
		// True only for a null order list, which uses shop_description. An empty but non-null list
		// still gets the order layout.
		boolean isAppointment=(orderlist==null);
		
		// A recycled convertView is assumed to have the right layout, because the list sorts
		// recycled views by getItemViewType.
		if(convertView==null)
		{
			if(isAppointment)
				view=LayoutInflater.from(context).inflate(R.layout.shop_description, null);
			else
				view=LayoutInflater.from(context).inflate(R.layout.shop_description3, null);
			
			holder=new ViewHolder();
			holder.shopName=(TextView) view.findViewById(R.id.showShopName);
			holder.ratingBar=(RatingBar) view.findViewById(R.id.showRating_s);
			holder.address=(TextView)view.findViewById(R.id.showShopAddress);
			holder.storeType=(TextView)view.findViewById(R.id.showShopType);
			holder.oneYuanImage=(SmartImageView)view.findViewById(R.id.haveOneYuan);
			holder.firstImage=(SmartImageView)view.findViewById(R.id.haveFirst);
			holder.pImage=(SmartImageView)view.findViewById(R.id.haveP);
			holder.distance=(TextView)view.findViewById(R.id.showDistance_s);
			holder.appointmentButton=(TextView)view.findViewById(R.id.appointment);	
			holder.score=(TextView)view.findViewById(R.id.showScore);
			holder.robbedText=(TextView)view.findViewById(R.id.showRobbed);
			holder.topLayout=(LinearLayout) view.findViewById(R.id.shop_description3_top);
			
			// Only the order layout has the nested list, so bottomList stays null in holders for
			// type 0 rows.
			if(isAppointment==false)
			{
				holder.bottomList=(ListView)view.findViewById(R.id.shop_description3_bottom);
			}
			
			view.setTag(holder);
		}
		else
		{
			view=convertView;
			// The holder type matches, but bottomList is null when the view came from a type 0
			// row.
			holder=(ViewHolder)view.getTag();
		}
		
		holder.shopName.setText(appointment.getName());
		// Float.parseFloat throws if the score is null or not a number.
		holder.ratingBar.setRating(Float.parseFloat(appointment.getScore()));
		holder.address.setText(appointment.getAddress());
		holder.storeType.setText(appointment.getStorestype());
		holder.distance.setText(appointment.getDistance()+"km");
		
		holder.score.setText("￥"+appointment.getConsumption()+"/人");
		// Cleared on every bind so a recycled view never keeps text from an earlier row.
		holder.robbedText.setText("");
		
		if(isAppointment==false)
		{	
			// A new MyOrderAdapter is built on each bind, so the nested list shows the orders of
			// the row now being drawn.
			holder.bottomList.setAdapter(new MyOrderAdapter(context, orderlist));
			// Must run after setAdapter, because it measures the rows of the adapter just set.
			ListViewUtils.fitListViewHeight(holder.bottomList);
			// Every nested list sends its clicks to this adapter's single onItemClick.
			holder.bottomList.setOnItemClickListener(this);
		}
		
		// Listeners are rebuilt on every bind so a recycled view acts on its current row, not the
		// row it first showed.
		holder.topLayout.setOnClickListener(new ShopInfoClickListener(this, position));

		// Gets the appointment itself, so the button acts on the row's current data.
		holder.appointmentButton.setOnClickListener(new MyOrderShopClickListener(this, appointment));
		
		return view;
	}
	
	class ViewHolder
	{
		private TextView shopName=null;
		private RatingBar ratingBar=null;
		private TextView address=null;
		private TextView storeType=null;
		private SmartImageView oneYuanImage=null;
		private SmartImageView firstImage=null;
		private SmartImageView pImage=null;
		private TextView distance=null;
		private TextView appointmentButton=null;
		private TextView score=null;
		private TextView robbedText=null;
		private ListView bottomList=null;
		private LinearLayout topLayout=null;		
	}
	
	/**
	 * Tapping any nested order row opens MyOrderActivity; the position and id are not passed on.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
		// Started from the adapter's context with no extras, so MyOrderActivity cannot tell which
		// order was tapped.
		Intent intent=new Intent(context,MyOrderActivity.class);		
	
		context.startActivity(intent);
		
	}
}
