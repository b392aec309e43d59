/*
 * Shop detail screen. It reads the shop id from the launching intent, requests the shop info and,
 * for a logged-in user, the favorite state. From here the user can open the service list, booking,
 * staff list and rating screens, or toggle the favorite. Replies go to ShopInfoHandler,
 * FavoriteStatusHandler and FavoriteResponseHandler, each given this activity, whose
 * package-visible fields they can write. initListener and initData both use the views that
 * initView looks up, so initView must run first.
 */
package com.lantezo.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.entity.Allproject;
import com.lantezo.client.entity.ShopInfo;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import java.io.Serializable;
import java.util.List;

public class ShopInfoActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	SmartImageView shopPhoto = null;
	TextView shopNameView = null;
	TextView shopTypeView = null;
	RatingBar ratingBar = null;
	TextView scoreView = null;
	TextView avgView = null;
	private TextView appointmentView = null;
	TextView addressView = null;
	TextView carParkView = null;
	TextView subwayView = null;
	TextView detailsView = null;
	TextView projectsView = null;
	/**
	 * Set from the intent extra "id" in initData, and null if that extra is missing. It is sent as
	 * store_id in every request and passed on to the staff and rating screens.
	 */
	private String shopId = null;
	private TextView employeesView = null;
	PopupWindow popupWindow = null;
	ShopInfo shopInfo = null;
	SmartImageView favoriteButton = null;
	/**
	 * Tracks what the star icon shows; onClick flips it before sending the matching command.
	 */
	boolean favorited = false;
	/**
	 * onItemClick casts entries to Allproject by clicked position, so the entries must be in the
	 * same order as the list rows.
	 */
	List projectList = null;
	ListView discountList = null;
	private TextView evaluationView = null;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_shop_info;
	}

	@Override
	protected void initView() {

		shopPhoto = (SmartImageView) findViewById(R.id.showShopPhoto);
		shopNameView = (TextView) findViewById(R.id.showShopName);
		shopTypeView = (TextView) findViewById(R.id.showShopType);
		ratingBar = (RatingBar) findViewById(R.id.showRating_s);
		scoreView = (TextView) findViewById(R.id.showScore);
		avgView = (TextView) findViewById(R.id.showAvg);
		addressView = (TextView) findViewById(R.id.showShopAddress);
		carParkView = (TextView) findViewById(R.id.showCarPark);
		subwayView = (TextView) findViewById(R.id.showSubway);
		detailsView = (TextView) findViewById(R.id.shopDetails_content);
		projectsView = (TextView) findViewById(R.id.projects);
		
		appointmentView = (TextView) findViewById(R.id.appointment);
		employeesView = (TextView) findViewById(R.id.employees);
		
		// The top bar's right-hand view is reused as the favorite star and starts with its
		// not-favorited image.
		favoriteButton = (SmartImageView)findViewById(R.id.topbarRightTextView);
		favoriteButton.setImageResource(R.drawable.btn_shoucang_default);
		favoriteButton.setVisibility(View.VISIBLE);
		
		discountList = (ListView) findViewById(R.id.discount_content);
		evaluationView = (TextView)findViewById(R.id.evaluation);

	}

	@Override
	protected void initListener() {

		projectsView.setOnClickListener(this);
		appointmentView.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		employeesView.setOnClickListener(this);
		evaluationView.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		shopId = getIntent().getStringExtra("id");

		loadShopInfo(shopId);
		
		loadFavoriteState(shopId);
		
		setTopBarTitle("门店详情");
		
		// Making the photo focusable in touch mode and requesting focus makes it the focused view
		// when the screen opens.
		shopPhoto.setFocusable(true);
		shopPhoto.setFocusableInTouchMode(true);
		shopPhoto.requestFocus();

	}

	public void loadShopInfo(String shopId) {

		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		params.put("store_id", shopId);

		// The handler receives this activity both as its owner and as its Context, with false as
		// the last flag.
		http.request(this, ApiAction.GetShopInfo, params, new ShopInfoHandler(this, this, false));
	}
	
	public void loadFavoriteState(String shopId)
	{
		// A guest has no user id or token to send, so no request is made. The star is reset to its
		// default image and favorited is set to false locally.
		if(UserPreferences.isLoggedIn(this))
		{
			HttpRequester http = new HttpRequester();
			RequestParams params = new RequestParams();
			params.put("store_id", shopId);
			params.put("user_id", UserPreferences.getUserId(this));
			// Type "2" is used for this status query; toggleFavorite sends type "1" together with
			// a command.
			params.put("type", "2");
			params.put("login_token", UserPreferences.getLoginToken(this));

			http.request(this, ApiAction.IsFavorite, params, new FavoriteStatusHandler(this, this, false));
		}
		else
		{
			favoriteButton.setImageResource(R.drawable.btn_shoucang_default);
			favoriteButton.setVisibility(View.VISIBLE);
			favorited = false;
		}
	}
	
	/**
	 * The command is "1" when onClick has just marked the shop as favorited and "2" when it has
	 * unmarked it. The same command is also passed to FavoriteResponseHandler.
	 */
	public void toggleFavorite(String command)
	{
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		params.put("store_id", shopId);
		params.put("user_id", UserPreferences.getUserId(this));
		params.put("type", "1");
		params.put("command", command);
		params.put("login_token", UserPreferences.getLoginToken(this));

		http.request(this, ApiAction.ClickFavorite, params, new FavoriteResponseHandler(this, this, false, command));
	}

	@Override
	public void onClick(View v) {
		
		// Before the shop info reply there is no service list to show, so the tap does nothing.
		if (v.getId() == R.id.projects && projectsView.getTag() != null) { // 查看项目

			Intent jumpIntent = new Intent(this, AllServicesActivity.class);

			jumpIntent.putExtra("list",
					(Serializable) (List) projectsView.getTag());

			startActivity(jumpIntent);

		} else if (v.getId() == R.id.appointment) { // 预约

			// Booking needs a login; a guest is sent to LoginActivity instead.
			if (UserPreferences.isLoggedIn(this)) {
				Intent jumpIntent = new Intent(this, AppointmentActivity.class);

				jumpIntent.putExtra("shopId", shopId);
				// The shop name comes from the on-screen text, so it is whatever the view shows at
				// the moment of the tap.
				jumpIntent.putExtra("shopName", shopNameView.getText().toString());

				startActivity(jumpIntent);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}

		} else if (v.getId() == R.id.topbarRightTextView) { // 收藏或取消收藏
			
			// The flag is inverted only when a request is made, so a guest's tap that opens the
			// login screen leaves it as it was.
			if (UserPreferences.isLoggedIn(this)) {
				favorited = !favorited;
				// The icon changes before the request goes out, so it shows the new state before
				// any reply arrives.
				if (favorited) {
					favoriteButton.setImageResource(R.drawable.btn_shoucang_enter);
					toggleFavorite("1");
				} else {
					toggleFavorite("2");
					favoriteButton.setImageResource(R.drawable.btn_shoucang_default);
				}
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		} else if (v.getId() == R.id.employees) { // 技师一览
			Intent jumpIntent = new Intent(this, AllPeopleActivity.class);
			// The id comes from the intent, so the tap works before or without the shop info reply.
			jumpIntent.putExtra("store_id", shopId);
			startActivity(jumpIntent);	
			
		} else if (v.getId() == R.id.evaluation) { // 门店评分
			Intent jumpIntent = new Intent(this, ClientAppraiseActivity.class);
			// This screen reads the extra key storeId, while the staff list reads store_id; each
			// key must match the screen it targets.
			jumpIntent.putExtra("storeId", shopId);
			startActivity(jumpIntent);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent jumpIntent = new Intent(this, ProjectActivity.class);
		// The clicked position indexes projectList directly. The entry's id and name become the
		// extras id and title.
		jumpIntent.putExtra("id", ((Allproject)projectList.get(position)).getId());
		jumpIntent.putExtra("title", ((Allproject)projectList.get(position)).getName());
		startActivity(jumpIntent);
	}
	
	
	/**
	 * Looks up the top bar title view on each call, so the layout must contain R.id.topbarTitle.
	 */
	private void setTopBarTitle(String title) {
		TextView titleView = (TextView) findViewById(R.id.topbarTitle);
		titleView.setText(title);
	}
}
