/*
 * Turns a list of Appraise reviews into rows for an Android list view, one client_suggestion_item
 * row per review. On each getView call the row gets the customer's photo, a line with the name and
 * time, the review text, five star images and a score label, all taken from the Appraise at that
 * position. The adapter keeps the caller's list reference, so getCount and getItem read that list
 * directly each time they are called.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.entity.Appraise;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.xmc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评的adapter
 * 
 */
public class AppraiseAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor replaces this value with its argument, so the empty list is only a starting
	 * value. Passing null makes getCount throw a NullPointerException.
	 */
	private List<Appraise> appraises = new ArrayList<Appraise>();

	/**
	 * 构造器
	 */
	public AppraiseAdapter(List<Appraise> appraises, Context context) {

		this.appraises = appraises;
		this.context = context;
	}

	@Override
	public int getCount() {

		return appraises.size();
	}

	@Override
	public Object getItem(int position) {

		return appraises.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row id is simply the position, so an id does not follow its review if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Appraise appraise = appraises.get(position);

		// A new holder and a new row are built on every call. The convertView passed in is
		// overwritten and no tag is set, so every view below is looked up again in the fresh
		// inflation.
		AppraiseViewHolder holder = new AppraiseViewHolder();
		LayoutInflater inflater = LayoutInflater.from(this.context);
		convertView = inflater.inflate(R.layout.client_suggestion_item, null);

		holder.clientInfo = (TextView) convertView.findViewById(R.id.tv_client_info); // 客户用户名和评论时间
		holder.clientMessage = (TextView) convertView.findViewById(R.id.tv_client_message); // 客户评论信息
		holder.scoreText = (TextView) convertView.findViewById(R.id.tv_appraise_score); // 客户评分
		holder.clientHeader = (SmartImageView) convertView.findViewById(R.id.siv_appraise_client_header); // 客户头像

		// 星星评分
		holder.degree1 = (ImageView) convertView.findViewById(R.id.iv_appraise_degree1);
		holder.degree2 = (ImageView) convertView.findViewById(R.id.iv_appraise_degree2);
		holder.degree3 = (ImageView) convertView.findViewById(R.id.iv_appraise_degree3);
		holder.degree4 = (ImageView) convertView.findViewById(R.id.iv_appraise_degree4);
		holder.degree5 = (ImageView) convertView.findViewById(R.id.iv_appraise_degree5);

		// 用户头像
		String url = appraise.getCustomer().getPhoto();
		// Only a non-empty photo path is loaded, with StaticConst.IMG_URL put in front of it and
		// ic_launcher passed as the fallback image. With an empty path the layout's default image
		// stays.
		if (AppUtils.isNotEmpty(url)) {
			holder.clientHeader.setImageUrl(StaticConst.IMG_URL+url, R.drawable.ic_launcher);
		}

		// 用户名和评论时间
		String clientName = appraise.getCustomer().getName();
		// When the name is empty, the customer's user id is shown instead. In both cases two
		// spaces separate it from the formatted create time.
		if (AppUtils.isNotEmpty(clientName)) {
			holder.clientInfo.setText(clientName + "  "
					+ AppUtils.formatTime(appraise.getCreateTime()));
		}else {
			holder.clientInfo.setText(appraise.getCustomer().getUserId() + "  "
					+ AppUtils.formatTime(appraise.getCreateTime()));
		}

		// 用户评论
		String msg = appraise.getContent();
		// An empty comment leaves the layout's default text in the message view.
		if (AppUtils.isNotEmpty(msg)) {
			holder.clientMessage.setText(msg);
		}

		// 通过控制星星评分
		double scoreStar = appraise.getLevel();
		// Maps the level to five star images. An exact whole number n lights n full stars. A value
		// strictly between n and n+1 lights n full stars plus a half star in slot n+1, and every
		// other slot shows the back star. For example, 3.5 falls in the (3, 4) branch and shows
		// three full stars, a half fourth star and the label 3.5分.
		if (scoreStar == 0.0) {
			holder.degree1.setImageResource(R.drawable.icon_star_back);
			holder.degree2.setImageResource(R.drawable.icon_star_back);
			holder.degree3.setImageResource(R.drawable.icon_star_back);
			holder.degree4.setImageResource(R.drawable.icon_star_back);
			holder.degree5.setImageResource(R.drawable.icon_star_back);
		} else if (scoreStar > 0.0 && scoreStar < 1.0) {
			holder.degree1.setImageResource(R.drawable.icon_half_star);
			holder.degree2.setImageResource(R.drawable.icon_star_back);
			holder.degree3.setImageResource(R.drawable.icon_star_back);
			holder.degree4.setImageResource(R.drawable.icon_star_back);
			holder.degree5.setImageResource(R.drawable.icon_star_back);
		} else if (scoreStar == 1.0) {
			holder.degree1.setImageResource(R.drawable.icon_all_star);
			holder.degree2.setImageResource(R.drawable.icon_star_back);
			holder.degree3.setImageResource(R.drawable.icon_star_back);
			holder.degree4.setImageResource(R.drawable.icon_star_back);
			holder.degree5.setImageResource(R.drawable.icon_star_back);
		} else if (scoreStar > 1.0 && scoreStar < 2.0) {
			holder.degree1.setImageResource(R.drawable.icon_all_star);
			holder.degree2.setImageResource(R.drawable.icon_half_star);
			holder.degree3.setImageResource(R.drawable.icon_star_back);
			holder.degree4.setImageResource(R.drawable.icon_star_back);
			holder.degree5.setImageResource(R.drawable.icon_star_back);
		} else if (scoreStar == 2.0) {
			holder.degree1.setImageResource(R.drawable.icon_all_star);
			holder.degree2.setImageResource(R.drawable.icon_all_star);
			holder.degree3.setImageResource(R.drawable.icon_star_back);
			holder.degree4.setImageResource(R.drawable.icon_star_back);
			holder.degree5.setImageResource(R.drawable.icon_star_back);
		} else if (scoreStar > 2.0 && scoreStar < 3.0) {
			holder.degree1.setImageResource(R.drawable.icon_all_star);
			holder.degree2.setImageResource(R.drawable.icon_all_star);
			holder.degree3.setImageResource(R.drawable.icon_half_star);
			holder.degree4.setImageResource(R.drawable.icon_star_back);
			holder.degree5.setImageResource(R.drawable.icon_star_back);
		} else if (scoreStar == 3.0) {
			holder.degree1.setImageResource(R.drawable.icon_all_star);
			holder.degree2.setImageResource(R.drawable.icon_all_star);
			holder.degree3.setImageResource(R.drawable.icon_all_star);
			holder.degree4.setImageResource(R.drawable.icon_star_back);
			holder.degree5.setImageResource(R.drawable.icon_star_back);
		} else if (scoreStar > 3.0 && scoreStar < 4.0) {
			holder.degree1.setImageResource(R.drawable.icon_all_star);
			holder.degree2.setImageResource(R.drawable.icon_all_star);
			holder.degree3.setImageResource(R.drawable.icon_all_star);
			holder.degree4.setImageResource(R.drawable.icon_half_star);
			holder.degree5.setImageResource(R.drawable.icon_star_back);
		} else if (scoreStar == 4.0) {
			holder.degree1.setImageResource(R.drawable.icon_all_star);
			holder.degree2.setImageResource(R.drawable.icon_all_star);
			holder.degree3.setImageResource(R.drawable.icon_all_star);
			holder.degree4.setImageResource(R.drawable.icon_all_star);
			holder.degree5.setImageResource(R.drawable.icon_star_back);
		} else if (scoreStar > 4.0 && scoreStar < 5.0) {
			holder.degree1.setImageResource(R.drawable.icon_all_star);
			holder.degree2.setImageResource(R.drawable.icon_all_star);
			holder.degree3.setImageResource(R.drawable.icon_all_star);
			holder.degree4.setImageResource(R.drawable.icon_all_star);
			holder.degree5.setImageResource(R.drawable.icon_half_star);
		} else if (scoreStar == 5.0) {
			holder.degree1.setImageResource(R.drawable.icon_all_star);
			holder.degree2.setImageResource(R.drawable.icon_all_star);
			holder.degree3.setImageResource(R.drawable.icon_all_star);
			holder.degree4.setImageResource(R.drawable.icon_all_star);
			holder.degree5.setImageResource(R.drawable.icon_all_star);
		} else {
			// Any level outside 0 to 5 ends up here: a negative value, one above 5, or NaN (which
			// fails every comparison). Such a level is shown as 4.0 with four full stars, and the
			// label uses the overwritten value.
			scoreStar = 4.0;
			holder.degree1.setImageResource(R.drawable.icon_all_star);
			holder.degree2.setImageResource(R.drawable.icon_all_star);
			holder.degree3.setImageResource(R.drawable.icon_all_star);
			holder.degree4.setImageResource(R.drawable.icon_all_star);
			holder.degree5.setImageResource(R.drawable.icon_star_back);
		}
		
		// Joining a double to a string always gives it a decimal part for values in this range, so
		// a level of 4 shows as 4.0分 and 2.5 as 2.5分.
		holder.scoreText.setText(scoreStar + "分");

		return convertView;
	}

	/**
	 * Holds the views of one row. Here it lives only for the length of a single getView call.
	 */
	class AppraiseViewHolder {
		SmartImageView clientHeader;
		
		// 客户用户名和评论时间
		TextView clientInfo; 
		
		// 客户评论信息
		TextView clientMessage; 
		
		// 客户评分
		TextView scoreText; 
		
		// 星级图片控制
		ImageView degree1; ImageView degree2;
		ImageView degree3; ImageView degree4;
		ImageView degree5;
	}
}
