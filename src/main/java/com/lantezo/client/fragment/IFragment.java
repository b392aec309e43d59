/*
 * Shows the user's profile header and routes taps to account screens. onResume refreshes the name,
 * points and photo from UserPreferences every time the fragment returns, and shows guest text and
 * a default image when nobody is signed in. The header, orders and collection entries open their
 * screens only for signed-in users and open login otherwise; settings opens for everyone.
 */
package com.lantezo.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.activity.LoginActivity;
import com.lantezo.client.activity.MyCollectionActivity;
import com.lantezo.client.activity.MyOrderActivity;
import com.lantezo.client.activity.SetActivity;
import com.lantezo.client.activity.UserInfoActivity;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

public class IFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Context stored by initData and used by the preference getters in onResume, so initData has
	 * to run before the first onResume.
	 */
	private Context activity = null;

	private RelativeLayout nameLayout = null;
	private TextView userNameText = null;
	private TextView integralText = null;
	private SmartImageView userPhotoImage = null;
	private TextView myOrderText = null;
	private TextView myCollectionText = null;
	private TextView setText = null;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_i;
	}

	@Override
	protected void findViews() {
		nameLayout = (RelativeLayout) findView(R.id.name_photo);
		userNameText = (TextView) findView(R.id.userName);
		integralText = (TextView) findView(R.id.userIntegral);
		userPhotoImage = (SmartImageView) findView(R.id.userPhoto);
		myOrderText = (TextView) findView(R.id.myOrder);
		myCollectionText = (TextView) findView(R.id.myCollection);
		setText = (TextView) findView(R.id.set);
	}
	
	@Override
	protected void setListeners() {
		nameLayout.setOnClickListener(this);
		myOrderText.setOnClickListener(this);
		myCollectionText.setOnClickListener(this);
		setText.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		activity = this.getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (UserPreferences.isLoggedIn(this.getActivity())) {
			userNameText.setText(UserPreferences.getUserName(activity));
			integralText.setText("当前积分：" + UserPreferences.getUserScore(activity));
			userPhotoImage.setImageUrl(UserPreferences.getUserPhoto(activity));
		} else {
			// Guest state shows placeholder text and a bundled default photo instead of reading
			// stored user fields.
			userNameText.setText("游客");
			integralText.setText("当前为游客，暂无积分");
			userPhotoImage.setImageResource(R.drawable.guke);
		}
	}

	/**
	 * Opens the given class with NEW_TASK and EXCLUDE_FROM_RECENTS. The activity parameter shadows
	 * the field of the same name.
	 */
	private void startTargetActivity(Context activity, Class className) {
		Intent intent = new Intent();
		intent.setClass(activity, className);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		// Each gated case checks login on every tap, so signing in or out elsewhere takes effect
		// on the next tap.
		switch (view.getId()) {
		case R.id.name_photo:
			if (UserPreferences.isLoggedIn(this.getActivity())) {
				startTargetActivity(getActivity(), UserInfoActivity.class);
			} else {
				startTargetActivity(getActivity(), LoginActivity.class);
			}
			break;
		case R.id.myOrder:
			if (UserPreferences.isLoggedIn(this.getActivity())) {
				startTargetActivity(getActivity(), MyOrderActivity.class);
			} else {
				startTargetActivity(getActivity(), LoginActivity.class);
			}
			break;
		case R.id.myCollection:
			if (UserPreferences.isLoggedIn(this.getActivity())) {
				startTargetActivity(getActivity(), MyCollectionActivity.class);
			} else {
				startTargetActivity(getActivity(), LoginActivity.class);
			}
			break;
		case R.id.set:
			startTargetActivity(getActivity(), SetActivity.class);
		}
	}

}
