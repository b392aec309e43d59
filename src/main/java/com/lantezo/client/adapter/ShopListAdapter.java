/*
 * Shows AYuanList entries as shop rows with the name, rating, address, type, distance, logo and a
 * bought-count label, and lets each row's button start a purchase. getView recycles rows through a
 * ShopViewHolder tag and gives each row its own AYuanSelectListener. placeOrder sends an AddOrder
 * request with the stored login token, user id and coordinates. When no user is logged in, it
 * opens LoginActivity instead.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.activity.LoginActivity;
import com.lantezo.client.entity.AYuanList;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import java.util.List;

/**
 * 商家描述信息的适配器
 * 
 */
public class ShopListAdapter extends BaseAdapter {
	
	Context context = null;
		
	private List shops = null;
	
	PopupWindow popupWindow = null;
    
	public ShopListAdapter(Context context, List shops) {
		this.context = context;
		this.shops = shops;
	}
	
	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AYuanList ayuan = (AYuanList)shops.get(position);
		ShopViewHolder shopViewHolder = null;
		if ((convertView == null)) {
			shopViewHolder = new ShopViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_description, null);
			shopViewHolder.shopName = (TextView) convertView.findViewById(R.id.showShopName);
			shopViewHolder.firstImage = (SmartImageView) convertView.findViewById(R.id.haveFirst);
			shopViewHolder.oneYuanImage = (SmartImageView) convertView.findViewById(R.id.haveOneYuan);
			shopViewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.showRating_s);
			shopViewHolder.score = (TextView) convertView.findViewById(R.id.showScore);
			shopViewHolder.address = (TextView) convertView.findViewById(R.id.showShopAddress);
			shopViewHolder.shopType = (TextView) convertView.findViewById(R.id.showShopType);
			shopViewHolder.robbedText = (TextView) convertView.findViewById(R.id.showRobbed);
			shopViewHolder.appointmentButton = (TextView) convertView.findViewById(R.id.appointment);
			shopViewHolder.distance = (TextView) convertView.findViewById(R.id.showDistance_s);
			shopViewHolder.shopPhoto = (SmartImageView) convertView.findViewById(R.id.showShopPhoto);
			convertView.setTag(shopViewHolder);
		} else {
			shopViewHolder = (ShopViewHolder) convertView.getTag();
		}
		shopViewHolder.shopName.setText(ayuan.getStoresname());
		// Float.parseFloat throws on a null or non-numeric score, so the store score must be a
		// numeric string. The parsed value feeds both the rating bar and the label; for example,
		// "4.5" becomes 4.5 stars and 4.5分.
		float score = Float.parseFloat(ayuan.getStoresscore());
		shopViewHolder.ratingBar.setRating(score);
		shopViewHolder.score.setText(score + "分");
		shopViewHolder.address.setText(ayuan.getIs_p());
		shopViewHolder.shopType.setText(ayuan.getStorestype());
       
		// Builds a two-tone label. The two-character prefix (indices 0 to 2) is gray, and the
		// count after it is pink and 1.5 times larger. For a count of 12 the text has length 4, so
		// the pink and size spans cover indices 2 to 4.
		SpannableString sStr = new SpannableString("已抢" + ayuan.getBuy_num());
		sStr.setSpan(new ForegroundColorSpan(Color.rgb(234, 104, 162)), 2, sStr.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		sStr.setSpan(new ForegroundColorSpan(Color.rgb(132, 132, 132)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		sStr.setSpan(new RelativeSizeSpan(1.5f), 2, sStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		shopViewHolder.robbedText.setText(sStr);
		// Both badge icons are hidden and the button text is reset every time a row is filled, so
		// a recycled row always looks the same here.
		shopViewHolder.firstImage.setVisibility(View.GONE);
		shopViewHolder.oneYuanImage.setVisibility(View.GONE);
		shopViewHolder.appointmentButton.setText("抢购");
		shopViewHolder.distance.setText(ayuan.getDistance()+"km");
		shopViewHolder.shopPhoto.setImageUrl(ayuan.getLogo());
		// The listener is made again every time a row is filled, so the button acts on the shop
		// this row now shows.
		shopViewHolder.appointmentButton.setOnClickListener(new AYuanSelectListener(this, ayuan));
		return convertView;
	}


	/**
	 * 下订单
	 */
	final void placeOrder(AYuanList list) {
		// The order is sent only for a logged-in user. Otherwise the login screen is started and
		// no request is made.
		if (UserPreferences.isLoggedIn(context)) {
			HttpRequester requester = new HttpRequester();
			RequestParams params = new RequestParams();
			params.put("login_token", UserPreferences.getLoginToken(context));
			params.put("user_id", UserPreferences.getUserId(context));
			params.put("lng", UserPreferences.getLongitude(context));
			params.put("lat", UserPreferences.getLatitude(context));
			params.put("project_id", list.getId());
			// project_id is the selected entry's id. The reply goes to a PayWayRequestHandler
			// built with this adapter, the context and false.
			requester.request(context, ApiAction.AddOrder, params,new PayWayRequestHandler(this, context, false));
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 *  一个商家描述的项的类
	 */
	
	class ShopViewHolder {
		private SmartImageView shopPhoto = null; // 商家图片
		private TextView shopName = null; // 商家名字
		private RatingBar ratingBar = null; // 星级显示
		private TextView address = null; // 商家地址
		private TextView shopType = null; // 商家类型
		private SmartImageView oneYuanImage = null; // '一元'图标
		private SmartImageView firstImage = null; // ‘第一’图标
		private SmartImageView extraImage = null;
		private TextView distance = null; // 距离
		private TextView score = null; // 得分
		private TextView robbedText = null; // 已抢多少文本显示
		private TextView appointmentButton = null; // 抢购按钮
	}
}
