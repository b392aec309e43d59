/*
 * Binds a list of Appointment objects to recycled shop_description rows showing name, rating,
 * address, type, distance, average spend and logo. getView reuses the ViewHolder stored in a
 * recycled row's tag and then rebinds every field it sets. Each row's appointment button gets a
 * fresh AppointmentShopClickListener, which opens AppointmentActivity through this adapter's
 * context.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.entity.Appointment;
import com.lantezo.xmc.R;

import java.util.List;

public class AppointmentShopAdapter extends BaseAdapter{
	
	/**
	 * Package-visible rather than private, because AppointmentShopClickListener reads it to start the
	 * activity. Items must hold only Appointment objects, shown in the same shop_description row
	 * as the shop lists.
	 */
	Context context =null;
	/**
	 * A raw list. getView casts each element to Appointment, so any other element type throws
	 * ClassCastException.
	 */
	private List items =null;
			
	public  AppointmentShopAdapter(Context context, List items){
		this.context=context;
		this.items=items;	
	}

			
		@Override
		public int getCount() {
			// Read on every call, so changes to the list appear after notifyDataSetChanged.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so it does not follow an item when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Appointment item=(Appointment) items.get(position);
			ViewHolder holder = null;	
			// Rows are recycled. A new view caches its child views in the tag and a reused one
			// reads them back, so every field below must be set again on each call.
			if(convertView==null){
				holder=new ViewHolder();
				LayoutInflater baseInflater =LayoutInflater.from(context);
				// A null parent means the root layout parameters in shop_description are not
				// applied.
				convertView=baseInflater.inflate(R.layout.shop_description,null);
				//绑定控件
				holder.shopName=(TextView) convertView.findViewById(R.id.showShopName);
				holder.rating=(RatingBar) convertView.findViewById(R.id.showRating_s);
				holder.address=(TextView) convertView.findViewById(R.id.showShopAddress);
				holder.storesType=(TextView) convertView.findViewById(R.id.showShopType);
				holder.oneYuanImage=(SmartImageView) convertView.findViewById(R.id.haveOneYuan);
				holder.firstImage=(SmartImageView) convertView.findViewById(R.id.haveFirst);
				holder.pImage=(SmartImageView) convertView.findViewById(R.id.haveP);
				holder.distance=(TextView) convertView.findViewById(R.id.showDistance_s);
				holder.appointmentButton=(TextView) convertView.findViewById(R.id.appointment);
				holder.score=(TextView) convertView.findViewById(R.id.showScore);
				holder.robbedLabel=(TextView) convertView.findViewById(R.id.showRobbed);
				holder.shopPhoto=(SmartImageView) convertView.findViewById(R.id.showShopPhoto);
				
				convertView.setTag(holder);
			}//end if
			else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.shopName.setText(item.getName());
			// A null or non-numeric score throws here.
			holder.rating.setRating(Float.parseFloat(item.getScore()));
			holder.address.setText(item.getAddress());
			holder.storesType.setText(item.getStorestype());
			// The distance value is joined to the unit unchanged, so 1.5 becomes "1.5km".
			holder.distance.setText(item.getDistance()+"km"); //设置具体距离
			// For example, consumption 50 gives '￥50/人'.
			holder.score.setText("￥"+item.getConsumption()+"/人"); //设置人均消费
			// Emptied on every bind rather than hidden, so a recycled row never shows old text.
			holder.robbedLabel.setText(""); //清空已抢标签

			// Set on every bind, so a recycled row switches to the logo of the shop it now shows.
			holder.shopPhoto.setImageUrl(item.getLogo());
			
			// A new listener on each bind, so a recycled button opens the shop of the row now
			// shown.
			holder.appointmentButton.setOnClickListener(new AppointmentShopClickListener(this,item));
			
			
			return convertView;
		}
		
		
		/**
		 * Holds one row's child views. It is stored in the row's tag, so findViewById runs only
		 * once for each inflated row.
		 */
		class ViewHolder
		{
			
			private SmartImageView shopPhoto=null; //店铺logo图片
			private TextView shopName=null; //店铺名称
			private RatingBar rating=null;
			private TextView address=null;
			private TextView storesType=null;
			private SmartImageView oneYuanImage = null;
			private SmartImageView firstImage = null;
			private SmartImageView pImage = null;
			
			
			private TextView distance=null;
			private TextView appointmentButton=null;
			private TextView score=null;
			private TextView robbedLabel=null;
		}
}
