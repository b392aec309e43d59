/*
 * Hosts three fragments (orders, collections, recommendations) under three tab TextViews and swaps
 * them inside re_showContent. It extends FragmentActivity directly, so it does the no-title and
 * portrait setup itself. switchFragment adds each fragment once and afterwards only hides and
 * shows it, so a fragment keeps its state across tab changes. currentFragment marks the visible
 * fragment, and selectTab only repaints the tab row. The screen starts on recommendations with the
 * third tab highlighted.
 */
package com.lantezo.client.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lantezo.client.fragment.MyCollectionFragment;
import com.lantezo.client.fragment.MyOrderFragment;
import com.lantezo.client.fragment.RecommendFragment;
import com.lantezo.xmc.R;

public class AllCanAppointmentShopActivity extends FragmentActivity implements
		View.OnClickListener {

	// fragment管理器
	private FragmentManager fragmentManager = null;
	// 当前fragment
	private Fragment currentFragment = null;
	// 预约-推荐fragment
	private RecommendFragment recommendFragment = null;
	// 预约-收藏fragment
	private MyCollectionFragment collectionFragment = null;
	// 我的订单fragment
	private MyOrderFragment orderFragment = null;

	private TextView firstTab = null;

	private TextView secondTab = null;

	private TextView thirdTab = null;

	private TextView[] tabViews = new TextView[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both window settings come before super.onCreate and setContentView, because
		// requestWindowFeature fails once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_all_can_appointment_shop);

		// 初始化界面
		initViews();
		
		// 初始化fragment，并显示
		initFragments();
	}

	/**
	 * Closes this screen; the public method taking a View is the form Android needs for a method
	 * named in a layout's onClick attribute.
	 */
	public void breakss(View view){
		finish();
	}

	public void initViews() {
		// 获取三个Tab
		firstTab = (TextView) findViewById(R.id.showListViews_title0);
		secondTab = (TextView) findViewById(R.id.showListViews_title1);
		thirdTab = (TextView) findViewById(R.id.showListViews_title2);

		tabViews[0] = firstTab;
		tabViews[1] = secondTab;
		tabViews[2] = thirdTab;

		// 设置tab点击事件
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);

	}

	protected void initFragments() {
		// 初始化fnagment
		recommendFragment = new RecommendFragment();
		collectionFragment = new MyCollectionFragment();
		orderFragment = new MyOrderFragment();

		fragmentManager = getSupportFragmentManager();

		// 初始化切换到"预约－推荐”
		currentFragment = recommendFragment;
		switchFragment(currentFragment, recommendFragment);
		selectTab(thirdTab);
		
		setTitle();

	}

	/**
	 * 切换到指定fragment
	 * 
	 * @param from
	 *            上个fragment
	 * @param to
	 *            目标fragment
	 */
	private void switchFragment(Fragment from, Fragment to) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// currentFragment is updated before the commit so that the next tap hides the right
		// fragment. Example: from recommendations, tapping the first tab hides recommendFragment
		// and adds orderFragment the first time, and only shows it on later taps.
		if (currentFragment != to) {
			currentFragment = to;
			if (!to.isAdded()) {
				// 先隐藏当前的fragment，再显示目标fragment
				transaction.hide(from).add(R.id.re_showContent, to).commit();
			} else {
				transaction.hide(from).show(to).commit();
			}
		} else {
			// Reached when the tapped tab is already current: the fragment is added only if it was
			// never attached; otherwise the begun transaction changes nothing.
			if (!to.isAdded()) {
				transaction.add(R.id.re_showContent, to).commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The tab ids map to the fragments in reverse: title0 shows orders, title1 collections,
		// title2 recommendations.
		case R.id.showListViews_title0:
			selectTab(firstTab);
			switchFragment(currentFragment, orderFragment);
			break;

		case R.id.showListViews_title1:
			selectTab(secondTab);
			switchFragment(currentFragment, collectionFragment);
			break;

		case R.id.showListViews_title2:
			selectTab(thirdTab);
			switchFragment(currentFragment, recommendFragment);
			break;

		}

	}

	private void selectTab(TextView view) {
		// 第一步：遍历TextView的数组，将它们全部还原
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setBackgroundColor(Color.TRANSPARENT);
			tabViews[i].setTextColor(getResources()
					.getColor(R.color.huise_ziti));

		}

		// 第二步：通过当前方法的参数view来控制哪一个TextView为选中状态
		view.setBackgroundResource(R.drawable.bg_column_pressed);
		view.setTextColor(getResources().getColor(R.color.fengse_ziti));
	}

	private void setTitle() {
		((TextView)findViewById(R.id.topbarTitle)).setText("预约");
	}

}
