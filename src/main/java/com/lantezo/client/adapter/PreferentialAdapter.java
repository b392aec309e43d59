/*
 * Builds rows for Preferential deals, each showing a project name, a shop name, prices, a styled
 * purchase count, a star rating, a distance in kilometres and a logo. getView inflates the shared
 * row layout once per row view and caches its widgets in a ViewHolder kept as the view's tag. A
 * recycled row is rebound field by field. Every widget is written on every call, so no value from
 * a row's earlier item stays on screen.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.entity.Preferential;
import com.lantezo.xmc.R;

import java.util.List;

//数据适配器   项目列表
public class PreferentialAdapter extends BaseAdapter{
	
private Context context =null;
/**
 * Held by reference; each entry must be a Preferential, since getView casts it.
 */
private List items =null;
	
	public  PreferentialAdapter(Context context, List items){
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
			// Ids are positions, so they are not stable across changes to the list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Preferential item=(Preferential) items.get(position);
			ViewHolder holder = null;	
			if(convertView==null){
				holder=new ViewHolder();
				LayoutInflater baseInflater =LayoutInflater.from(context);
				convertView=baseInflater.inflate(R.layout.discount_sescription,null);
				//绑定控件
				holder.projectName=(TextView) convertView.findViewById(R.id.showProjectName);
				holder.shopName=(TextView) convertView.findViewById(R.id.showProjectShopName);
				holder.price=(TextView) convertView.findViewById(R.id.preferentialPrice);
				holder.oldPrice=(TextView) convertView.findViewById(R.id.marketValue);
				holder.buyNum=(TextView) convertView.findViewById(R.id.showNumber);
				holder.rating=(RatingBar) convertView.findViewById(R.id.showRating_f);
				holder.distance=(TextView) convertView.findViewById(R.id.showDistance_f);
				holder.shopPhoto=(SmartImageView) convertView.findViewById(R.id.showShopPhoto);
			
				convertView.setTag(holder);
			}//end if
			else{
				holder=(ViewHolder) convertView.getTag();
			}
			//数据绑定
			holder.projectName.setText(item.getName());
			holder.shopName.setText(item.getStoresname());
			holder.price.setText("￥"+item.getNew_price());
			// Setting the flag on the view's own Paint strikes out whatever text the view shows.
			// The flag is never cleared, so every row built by this adapter keeps it.
			holder.oldPrice.getPaint().setFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划掉的文字
			
			holder.oldPrice.setText("￥"+item.getOld_price());
			
			// "已抢" is two characters, so index 2 separates the fixed label from the number. With a
			// buy count of 35 the text is "已抢35", length 4. Characters 0–1 get one colour.
			// Characters 2–3 get another colour and are drawn 1.5 times the normal size.
			SpannableString addTwo=new SpannableString("已抢"+item.getBuy_num());
			addTwo.setSpan(new ForegroundColorSpan(Color.rgb(234,104,162)), 2,addTwo.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			addTwo.setSpan(new ForegroundColorSpan(Color.rgb(132,132,132)), 0,2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			addTwo.setSpan(new RelativeSizeSpan(1.5f), 2,addTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.buyNum.setText(addTwo); //设置已抢数量
			// Float.parseFloat needs a numeric string such as "4.5". A non-numeric score throws
			// NumberFormatException and a null one throws NullPointerException, which fails the
			// whole getView call.
			holder.rating.setRating(Float.parseFloat(item.getStoresscore())); //设置星级评分
			// The distance string is shown as given with "km" appended, so "1.2" shows as "1.2km".
			holder.distance.setText(item.getDistance()+"km"); //设置具体距离
			holder.shopPhoto.setImageUrl(item.getLogo());
			return convertView;
		}
		
		
		class ViewHolder
		{
			private SmartImageView shopPhoto=null; //店铺logo图片
			private TextView projectName=null; //项目名称
			private TextView shopName=null; //店铺名称
			private TextView price=null; //优惠价格
			private TextView oldPrice=null; //原价
			private TextView buyNum=null; //购买人数
			private RatingBar rating=null; //星级评分
			private TextView distance=null;//距离
			
		}
}
