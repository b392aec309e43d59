/*
 * Supplies the rows of a list of Allproject entries, each showing a logo, a project name, a
 * discounted price, a struck-through old price and a purchase count. The list view asks getCount
 * for the size and calls getView per visible position. getView inflates the row layout only when
 * no recycled view is passed in. It keeps the child widgets in a ViewHolder stored as the view's
 * tag, so a reused row skips findViewById. Every entry must be an Allproject, because getView
 * casts without checking.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.entity.Allproject;
import com.lantezo.xmc.R;

import java.util.List;

//数据适配器 
public class AllProjectAdapter extends BaseAdapter{
	
	private Context context =null;
	/**
	 * Kept by reference, not copied, so later edits to the caller's list change what getCount and
	 * getView return.
	 */
	private List items =null;
	
	public  AllProjectAdapter(Context context, List items){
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
		// The position doubles as the id, so an item's id shifts when entries before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ClassCastException here means the list held something other than Allproject.
		Allproject item=(Allproject) items.get(position);
		ViewHolder holder = null;	
		if(convertView==null){
			holder=new ViewHolder();
			LayoutInflater baseInflater =LayoutInflater.from(context);
			convertView=baseInflater.inflate(R.layout.discount_sescription_shopinfo,null);
			//绑定控件
			holder.shopPhoto=(SmartImageView) convertView.findViewById(R.id.showShopPhoto);
			holder.projectName=(TextView) convertView.findViewById(R.id.showProjectName);
			holder.price=(TextView) convertView.findViewById(R.id.preferentialPrice);
			holder.oldPrice=(TextView) convertView.findViewById(R.id.marketValue);
			holder.buyNum=(TextView) convertView.findViewById(R.id.showNumber);
		
			convertView.setTag(holder);
		}//end if
		else{
			// The tag was set when this view was first inflated, so it always holds the matching
			// ViewHolder.
			holder=(ViewHolder) convertView.getTag();
		}
		//数据绑定
		 holder.shopPhoto.setImageUrl(item.getLogo());
		holder.projectName.setText(item.getName());
		holder.price.setText("￥"+item.getNew_price());
		// ORing in the strike-through bit changes nothing if it is already set, so repeating it on
		// a recycled row is harmless.
		holder.oldPrice.getPaint().setFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划掉的文字
		
		holder.oldPrice.setText("￥"+item.getOld_price());
		
		// A buy count of 12, for example, shows as "已抢12".
		holder.buyNum.setText("已抢"+item.getBuy_num()); //设置已抢数量
		
		
		
		return convertView;
	}
	
	class ViewHolder
	{
		private SmartImageView shopPhoto=null; //店铺logo图片
		private TextView projectName=null; //项目名称
		private TextView price=null; //优惠价格
		private TextView oldPrice=null; //原价
		private TextView buyNum=null; //购买人数
		
	}
}
