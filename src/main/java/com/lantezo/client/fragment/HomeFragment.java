/*
 * Builds the home screen from one index response: a featured activity banner, a discounted
 * project, a bookable shop and that shop's pending orders. When online, loadHomeData requests the
 * index from the server with city, location and, if signed in, credentials. When offline, it
 * replays the last saved response body through bindHomeData with flag 1, so images come from the
 * disk cache. bindHomeData fills the views and stores record ids as view tags. onClick later reads
 * those tags and fields to build intents for the detail, appointment and login screens. findViews
 * has to run before setListeners, which dereferences every view it assigns.
 */
package com.lantezo.client.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.activity.AYuanOfExperienceActivity;
import com.lantezo.client.activity.AllCanAppointmentShopActivity;
import com.lantezo.client.activity.AllTheFirstAttemptActivity;
import com.lantezo.client.activity.AppointmentActivity;
import com.lantezo.client.activity.LoginActivity;
import com.lantezo.client.activity.ProjectActivity;
import com.lantezo.client.activity.ShopInfoActivity;
import com.lantezo.client.adapter.MainOrderAdapter;
import com.lantezo.client.entity.Appointment;
import com.lantezo.client.entity.MyOrder;
import com.lantezo.client.entity.Preferential;
import com.lantezo.client.entity.Slide;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.ListViewUtils;
import com.lantezo.client.utils.ResponseParser;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
	private TextView cityText = null;
	PopupWindow popupWindow = null;

	/**
	 * Orders of the bound shop without the first one, which bindHomeData shows in the header row.
	 * This list is reused as the dropdown's data each time the dropdown is opened.
	 */
	private List orderList = null;

	Handler handler = new HomeDialogDismissHandler(HomeFragment.this);

	private RelativeLayout aYuanLayout = null;
	private TextView slideNameText = null;
	private TextView todayTopicText = null;
	private SmartImageView aYuanImage = null;

	private RelativeLayout discountLayout = null;
	private TextView toAllFirstAttemptText = null;
	private TextView projectNameText = null;
	private TextView projectShopNameText = null;
	private TextView priceText = null;
	private TextView marketValueText = null;
	private TextView buyNumText = null;
	private RatingBar projectRatingBar = null;
	private TextView projectDistanceText = null;
	private SmartImageView discountShopPhoto = null;

	private LinearLayout shopDescriptionLayout = null;
	private TextView toShowAllProjectText = null;
	private TextView appointmentShopNameText = null;
	private RatingBar shopRatingBar = null;
	private TextView shopAddressText = null;
	private TextView shopTypeText = null;
	private SmartImageView oneYuanImage = null;
	private SmartImageView firstImage = null;
	private SmartImageView pImage = null;
	private TextView shopDistanceText = null;
	private TextView robbedText = null;
	private TextView appointmentText = null;
	private SmartImageView shopInfoPhoto = null;

	private RelativeLayout orderLayout = null;
	private TextView orderNoText = null;
	private TextView orderNameText = null;
	private TextView appointmentOrderText = null;
	private ListView orderListView = null;

	/**
	 * Slide type from the last successful bind. It is shown as the banner title and passed to the
	 * experience screen.
	 */
	private String activityType;

	/**
	 * Name of the bound discount project, sent to the project screen as its title.
	 */
	private String preferentialName;

	/**
	 * Shows the shop's consumption per person, formatted as ￥N/人 in bindHomeData, not a score.
	 */
	private TextView scoreText;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	protected void findViews() {
		cityText = (TextView) findView(R.id.city);

		aYuanLayout = (RelativeLayout) findView(R.id.aYuanOfExperience);
		slideNameText = (TextView) findView(R.id.slideName);
		todayTopicText = (TextView) findView(R.id.todayTopic);
		aYuanImage = (SmartImageView) findView(R.id.aYuanOfExperience_img);
		AppUtils.setImageSizeToScreenWidth(this.getActivity(), aYuanImage);

		discountLayout = (RelativeLayout) findView(R.id.include_discountSescription);
		toAllFirstAttemptText = (TextView) findView(R.id.toAllTheFirstAttempt);
		projectNameText = (TextView) findView(R.id.showProjectName);
		projectShopNameText = (TextView) findView(R.id.showProjectShopName);
		priceText = (TextView) findView(R.id.preferentialPrice);
		marketValueText = (TextView) findView(R.id.marketValue);
		buyNumText = (TextView) findView(R.id.showNumber);
		projectRatingBar = (RatingBar) findView(R.id.showRating_f);
		projectDistanceText = (TextView) findView(R.id.showDistance_f);
		// The same id appears in both included blocks, so each photo is looked up inside its own
		// layout to get two distinct views.
		discountShopPhoto = (SmartImageView) discountLayout
				.findViewById(R.id.showShopPhoto);
		scoreText = (TextView) findView(R.id.showScore);

		shopDescriptionLayout = (LinearLayout) findView(R.id.include_shopDescription);
		toShowAllProjectText = (TextView) findView(R.id.toShowAllProject);
		appointmentShopNameText = (TextView) findView(R.id.showShopName);
		shopRatingBar = (RatingBar) findView(R.id.showRating_s);
		shopAddressText = (TextView) findView(R.id.showShopAddress);
		shopTypeText = (TextView) findView(R.id.showShopType);
		oneYuanImage = (SmartImageView) findView(R.id.haveOneYuan);
		firstImage = (SmartImageView) findView(R.id.haveFirst);
		pImage = (SmartImageView) findView(R.id.haveP);
		shopDistanceText = (TextView) findView(R.id.showDistance_s);
		robbedText = (TextView) findView(R.id.showRobbed);
		// The robbed label is made invisible and nothing in this class shows it again.
		robbedText.setVisibility(View.INVISIBLE);
		appointmentText = (TextView) findView(R.id.appointment);
		shopInfoPhoto = (SmartImageView) shopDescriptionLayout
				.findViewById(R.id.showShopPhoto);

		orderLayout = (RelativeLayout) findView(R.id.main_order);
		orderNoText = (TextView) findView(R.id.showOrderNo);
		// Starts with the collapsed icon. onClick swaps it for icon_more2 while the dropdown is
		// open.
		orderNoText.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_more, 0, 0, 0);
		orderNameText = (TextView) findView(R.id.showOrderName);
		appointmentOrderText = (TextView) findView(R.id.appointment_order);
		orderListView = (ListView) findView(R.id.showOrderListView);
		// The order block and its dropdown stay hidden until bindHomeData finds at least one
		// order.
		orderLayout.setVisibility(View.GONE);
		orderListView.setVisibility(View.GONE);
	}
	
	@Override
	protected void setListeners() {
		// All nine views route taps to onClick, which branches on the view id. Each field must
		// already be assigned by findViews.
		cityText.setOnClickListener(this);

		aYuanLayout.setOnClickListener(this);
		toAllFirstAttemptText.setOnClickListener(this);
		toShowAllProjectText.setOnClickListener(this);
		discountLayout.setOnClickListener(this);
		shopDescriptionLayout.setOnClickListener(this);
		appointmentText.setOnClickListener(this);
		appointmentOrderText.setOnClickListener(this);
		orderNoText.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		// The offline branch binds straight away, so views and listeners must already exist when
		// this runs.
		loadHomeData();
	}

	public void startAYuanOfExperienceActivity(View view) {
		Intent intent = new Intent(this.getActivity(),
				AYuanOfExperienceActivity.class);
		// The tag is the activity id set at the end of a successful bind. Before one, getTag
		// returns null and the extra is null.
		intent.putExtra("activity_id", (String) aYuanLayout.getTag());
		intent.putExtra("activityType", activityType);
		// Every screen opened from this fragment, except login, uses NEW_TASK with
		// EXCLUDE_FROM_RECENTS, which keeps the launched screen out of the recents list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}

	public void startAllTheFirstAttemptActivity(View view) {
		Intent intent = new Intent(this.getActivity(),
				AllTheFirstAttemptActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}

	private void startAllCanAppointmentShopActivity(View view) {
		Intent intent = new Intent(this.getActivity(),
				AllCanAppointmentShopActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}

	public void startProjectActivity(View view) {
		Intent intent = new Intent(this.getActivity(), ProjectActivity.class);
		// Project id from the tag set in bindHomeData, with the bound project name as the title.
		intent.putExtra("id", (String) discountLayout.getTag());
		intent.putExtra("title", preferentialName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}

	public void startShopInfoActivity(View view) {
		Intent intent = new Intent(this.getActivity(), ShopInfoActivity.class);
		// Shop id from the tag set at the end of bindHomeData.
		intent.putExtra("id", (String) shopDescriptionLayout.getTag());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}

	private void showPopupWindow(View view) {
		// A new window is built on every tap, and the field is overwritten with it.
		popupWindow = new PopupWindow(getActivity());
		View contentView = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_model_onlysh, null);
		popupWindow.setBackgroundDrawable(null);
		// The content fills the whole window and is centered in the window of the tapped view.
		popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(contentView);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		// A new thread runs dismissPopupTask each time the popup is shown.
		new Thread(dismissPopupTask).start();
	}

	/**
	 * Created once per fragment with a reference to it. The same instance is run by every popup
	 * thread.
	 */
	public Runnable dismissPopupTask = new PopupDismissTask(this);

	@Override
	public void onClick(View view) {
		// Branches on the tapped view's id. Unknown ids fall to default and do nothing.
		switch (view.getId()) {
		case R.id.city:
			showPopupWindow(view);
			break;
		case R.id.aYuanOfExperience:
			startAYuanOfExperienceActivity(view);
			break;
		case R.id.toAllTheFirstAttempt:
			startAllTheFirstAttemptActivity(view);
			break;
		case R.id.include_discountSescription:
			startProjectActivity(view);
			break;
		case R.id.include_shopDescription:
			startShopInfoActivity(view);
			break;
		case R.id.toShowAllProject:
			startAllCanAppointmentShopActivity(view);
			break;
		case R.id.appointment:
			// Booking needs a signed-in user. Otherwise the login screen opens from the activity
			// with no extra flags. The shop id and name come from the last bind.
			if (UserPreferences.isLoggedIn(this.getActivity())) {
				Intent intent = new Intent(this.getActivity(),
						AppointmentActivity.class);
				intent.putExtra("shopId", (String)shopDescriptionLayout.getTag());
				intent.putExtra("shopName", appointmentShopNameText.getText()
						.toString());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this.getActivity(),
						LoginActivity.class);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.appointment_order:
			if (UserPreferences.isLoggedIn(this.getActivity())) {
				Intent intent = new Intent(this.getActivity(),
						AppointmentActivity.class);
				intent.putExtra("shopId", (String)shopDescriptionLayout.getTag());
				intent.putExtra("shopName", appointmentShopNameText.getText()
						.toString());
				// Same as booking, plus the header order's id, which bindHomeData stored as this
				// view's tag.
				intent.putExtra("orderId",(String) appointmentOrderText.getTag());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this.getActivity(),
						LoginActivity.class);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.showOrderNo:
			if (UserPreferences.isLoggedIn(this.getActivity())) {
				// Toggles the dropdown. When hidden, it is filled and shown with icon_more2. When
				// visible, it is hidden and icon_more is restored.
				if (orderListView.getVisibility() == View.GONE) {
					orderNoText.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_more2, 0, 0, 0);
					orderListView.setVisibility(View.VISIBLE);

					// A new adapter is made on every opening from orderList, which no longer holds
					// the header order, and from the current shop name.
					orderListView.setAdapter(new MainOrderAdapter(this
							.getActivity(), orderList, appointmentShopNameText
							.getText().toString()));
					// Called after setAdapter so the height is measured from the new rows.
					ListViewUtils.fitListViewHeight(orderListView);
				} else {
					orderNoText.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_more, 0, 0, 0);
					orderListView.setVisibility(View.GONE);
				}
			} else {
				Intent intent = new Intent(this.getActivity(),
						LoginActivity.class);
				getActivity().startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取图片在本地的缓存路径
	 */
	private String getImageCachePath(String url) {
		char[] array = url.toCharArray();
		String file_name = "";
		for (char c : array) {
			if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')
					|| (c >= 'a' && c <= 'z')) {
				file_name += c;
			} else {
				// 其他字符都转换为+
				file_name += "+";
			}

		}
		// 去掉重复的+
		for (int i = 0; i < 10; i++) {
			// Matches don't overlap, so each pass turns a run of n pluses into ceil(n/2). For
			// example, +++ becomes ++ and then +, so http+++h+b+png ends as http+h+b+png. Ten
			// passes fully collapse runs of up to 1024.
			file_name = file_name.replaceAll("\\+\\+", "\\+");
		}
		// URLs that differ only in non-alphanumeric characters map to the same file under
		// StaticConst.web_image_cache.
		return StaticConst.web_image_cache + File.separator + file_name;
	}

	/**
	 * 把数据填充到界面，flag 为 0 时从网络加载图片，否则读取本地缓存图片
	 */
	final void bindHomeData(String body, int flag) {
		// Parses the body into a map holding result_code, slides, indexStores and appointments.
		// Only a success code binds anything; any other code leaves the screen as it was.
		HashMap<String, Object> hashmap = ResponseParser.parseHomeData(body);
		String result_code = (String) hashmap.get("result_code");
		if (result_code != null && result_code.equals("success")) {
			// 保存到本地缓存中
			UserPreferences.saveMainCache(this.getActivity(), body);
			// 取推荐中的第一个
			List slideList = (List) hashmap.get("slides");
			// Only the first slide is used, so the slides list must hold at least one entry.
			Slide slidesItem = (Slide) slideList.get(0);
			String activityId = slidesItem.getActivity_id();
			activityType = slidesItem.getActivityType();
			slideNameText.setText(activityType);
			todayTopicText.setText("今日主题:" + slidesItem.getName());
			String pic = slidesItem.getPic();
			// Flag 0 loads the image over the network by URL. Any other value reads the file that
			// getImageCachePath derives from the same URL. decodeFile returns null when that file
			// is missing or unreadable, which leaves the image empty.
			if (flag == 0) {
				aYuanImage.setImageUrl(pic);
			} else {
				pic = getImageCachePath(pic);
				// 加载缓存的图片
				System.out.println("pic---- = " + pic);
				aYuanImage.setImageBitmap(BitmapFactory.decodeFile(pic));
			}

			Preferential preferential = (Preferential) hashmap
					.get("indexStores");
			projectNameText.setText(preferential.getName());
			preferentialName = preferential.getName();
			projectShopNameText.setText(preferential.getStoresname());
			priceText.setText("￥" + preferential.getNew_price());
			// Adds the strike-through flag to the existing paint flags so the old price shows
			// crossed out.
			marketValueText.getPaint()
					.setFlags(marketValueText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			marketValueText.setText("￥" + preferential.getOld_price());
			// For buy_num 35 the text is 已抢35, of length 4. Chars 0 to 2, the fixed prefix, are
			// gray; chars 2 to 4, the count, are pink and drawn 1.5 times larger.
			SpannableString stra = new SpannableString(
					"已抢" + preferential.getBuy_num());
			stra.setSpan(
					new ForegroundColorSpan(Color.rgb(234, 104, 162)), 2,
					stra.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			stra.setSpan(
					new ForegroundColorSpan(Color.rgb(132, 132, 132)), 0,
					2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			stra.setSpan(new RelativeSizeSpan(1.5f), 2, stra.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			buyNumText.setText(stra);
			buyNumText.setMovementMethod(LinkMovementMethod.getInstance());
			// The store score must be a numeric string, or parseFloat throws and the remaining
			// fields are left unbound.
			projectRatingBar.setRating(Float.parseFloat(preferential
					.getStoresscore()));
			projectDistanceText.setText(preferential.getDistance() + "km");
			String logo_fashion = preferential.getLogo();
			if (flag == 0) {
				discountShopPhoto.setImageUrl(logo_fashion);
			} else {
				logo_fashion = getImageCachePath(logo_fashion);
				discountShopPhoto.setImageBitmap(BitmapFactory
						.decodeFile(logo_fashion));
			}

			Appointment appointment = (Appointment) hashmap
					.get("appointments");
			appointmentShopNameText.setText(appointment.getName());
			// Same numeric-string rule applies to the shop score.
			shopRatingBar.setRating(Float.parseFloat(appointment.getScore()));
			shopAddressText.setText(appointment.getAddress());
			shopTypeText.setText(appointment.getStorestype());
			String logo_special = appointment.getLogo();

			if (flag == 0) {
				shopInfoPhoto.setImageUrl(logo_special);
			} else {
				logo_special = getImageCachePath(logo_special);
				shopInfoPhoto.setImageBitmap(BitmapFactory
						.decodeFile(logo_special));
			}
			scoreText.setText("￥"+appointment.getConsumption()+"/人");
			// The first order fills the header row and is then removed, so the dropdown lists only
			// the rest. With no list, or an empty one, the order block stays hidden.
			orderList = appointment.getOredrinfo();
			if (orderList != null && orderList.size() > 0) {
				orderLayout.setVisibility(View.VISIBLE);
				MyOrder myOrder = (MyOrder) orderList.get(0);
				orderNoText.setText("订单号：" + myOrder.getOrder_id());
				orderNameText.setText(myOrder.getProjectName());
				// Keeps the header order's id on the order-booking button, where onClick reads it.
				appointmentOrderText.setTag(myOrder.getOrder_id());
				// 删除第一条
				orderList.remove(0);
			}
			shopDistanceText.setText(appointment.getDistance() + "km");

			// Tags are set last, so the click handlers only see ids from a bind that got this far.
			aYuanLayout.setTag(activityId);
			discountLayout.setTag(preferential.getId());
			shopDescriptionLayout.setTag(appointment.getId());
		}
	}

	/**
	 * Online, requests the index for city 1 with the saved longitude and latitude. The user id and
	 * login token are added only when signed in. The response goes to a HomeLoadHandler built with
	 * this fragment, the activity and false.
	 */
	public void loadHomeData() {
		if (StaticConst.isConnect(this.getActivity()) == true) {
			HttpRequester requester = new HttpRequester();
			RequestParams params = new RequestParams();
			params.put("city", "1");
			params.put("lng", UserPreferences.getLongitude(this.getActivity()));
			params.put("lat", UserPreferences.getLatitude(this.getActivity()));
			FragmentActivity context = this.getActivity();
			if (UserPreferences.isLoggedIn(context)) {
				params.put("user_id", UserPreferences.getUserId(context));
				params.put("login_token", UserPreferences.getLoginToken(context));
			}
			requester.request(getActivity(), ApiAction.CustomerIndex, params,
					new HomeLoadHandler(this, this.getActivity(), false));
		} else {
			// Offline, rebinds the last body saved by bindHomeData with flag 1 so images come from
			// the disk cache. A null or empty cache leaves the screen unfilled.
			String body = UserPreferences
					.getMainCache(HomeFragment.this.getActivity());
			if (body != null && !body.equals("")) {
				bindHomeData(body, 1);
			}
		}
	}

}
