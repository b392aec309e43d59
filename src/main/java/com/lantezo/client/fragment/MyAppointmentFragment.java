/*
 * Hosts four child fragments behind four title tabs and keeps one of them visible in the
 * showListViews container. findViews binds the tabs and makes this fragment their click listener.
 * initData fills titleViews, builds the children and shows the first one. onClick pairs each tab
 * id with its child, restyles the tabs through selectTab and swaps children through
 * switchFragment. currentFragment, compared by reference, is the only state switchFragment keeps,
 * apart from each child's isAdded.
 */
package com.lantezo.client.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantezo.xmc.R;

/**
 * 预约提供Fragment
 *
 */
public class MyAppointmentFragment extends BaseFragment implements View.OnClickListener {

	private RelativeLayout headerLayout = null;

	private TextView titleView0 = null;
	private TextView titleView1 = null;
	private TextView titleView2 = null;
	private TextView titleView3 = null;

	/**
	 * Set in initData. switchFragment calls it without a check, so a tab click must not be handled
	 * before initData has run.
	 */
	private FragmentManager fragmentManager = null;
	/**
	 * The child shown now. switchFragment reads it and updates it before committing.
	 */
	private Fragment currentFragment = null;

	private WithoutAnAppointment withoutAppointmentFragment = null;
	private HaveAnAppointment haveAppointmentFragment = null;
	private CanceledAppointment canceledFragment = null;
	private AllAppointment allFragment = null;

	/**
	 * Filled in initData. selectTab must not run before that, or it walks null entries.
	 */
	private TextView[] titleViews = new TextView[4];

	private int selectedIndex = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_have_an_appointment;
	}

	@Override
	protected void findViews() {

		titleView0 = (TextView) findView(R.id.showListViews_title0);
		titleView1 = (TextView) findView(R.id.showListViews_title1);
		titleView2 = (TextView) findView(R.id.showListViews_title2);
		titleView3 = (TextView) findView(R.id.showListViews_title3);

		// Clicks are wired here, before initData sets fragmentManager and titleViews, and onClick
		// needs both.
		titleView0.setOnClickListener(this);
		titleView1.setOnClickListener(this);
		titleView2.setOnClickListener(this);
		titleView3.setOnClickListener(this);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void initData() {

		titleViews[0] = titleView0;
		titleViews[1] = titleView1;
		titleViews[2] = titleView2;
		titleViews[3] = titleView3;

		withoutAppointmentFragment = new WithoutAnAppointment();

		// currentFragment starts equal to the first target, so the first switchFragment only adds
		// it and hides nothing.
		currentFragment = withoutAppointmentFragment;
		haveAppointmentFragment = new HaveAnAppointment();
		canceledFragment = new CanceledAppointment();
		allFragment = new AllAppointment();

		// Children added through the child manager belong to this fragment rather than to the
		// activity.
		fragmentManager = getChildFragmentManager();
		// Runs only after titleViews is filled above, which selectTab needs.
		selectTab(titleView0);

		// 默认显示“未预约”
		switchFragment(currentFragment, withoutAppointmentFragment);
	}

	/**
	 * 切换Fragment
	 * 
	 * @param from
	 *            从Fragment
	 * @param to
	 *            到Fragment
	 */
	private void switchFragment(Fragment from, Fragment to) {
		// A transaction is begun on every call but committed only when something changes. Tapping
		// the tab already shown commits nothing.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// Hide and show keep each child attached with its state, and each child is added at most
		// once. They do not run the child's lifecycle callbacks, so switching tabs re-runs neither
		// onResume nor initData.
		if (currentFragment != to) {
			currentFragment = to;
			if (!to.isAdded()) { // 先判断是否被add过
				// Example: the first tap on tab 1 finds "have" not yet added, so "without" is
				// hidden and "have" is added. Going back to tab 0 then takes the show branch
				// below.
				fragmentTransaction.hide(from).add(R.id.showListViews, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				fragmentTransaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		} else {
			if (!to.isAdded()) {
				// Reached on the first call from initData, where from and to are the same child,
				// so it is added and nothing is hidden. Tapping the tab already shown finds it
				// added and does nothing.
				fragmentTransaction.add(R.id.showListViews, to).commit();
			}
		}
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();
		if (id == R.id.showListViews_title0) {

			selectTab(titleView0);
			switchFragment(currentFragment, withoutAppointmentFragment);

		} else if (id == R.id.showListViews_title1) {

			selectTab(titleView1);
			switchFragment(currentFragment, haveAppointmentFragment);

		} else if (id == R.id.showListViews_title2) {

			selectTab(titleView2);
			switchFragment(currentFragment, canceledFragment);

		} else if (id == R.id.showListViews_title3) {

			selectTab(titleView3);
			switchFragment(currentFragment, allFragment);
		}
	}

	private void selectTab(TextView tabView) {

		// All four tabs are reset before one is highlighted, so exactly one shows the pressed
		// look.
		for (int i = 0; i < titleViews.length; i++) {
			// Each tab's background and grey text are reset before the chosen tab is styled.
			titleViews[i].setBackgroundColor(Color.TRANSPARENT);
			titleViews[i].setTextColor(getResources().getColor(R.color.huise_ziti));
		}

		tabView.setTextColor(getResources().getColor(R.color.fengse_ziti));
		tabView.setBackgroundResource(R.drawable.bg_column_pressed);
	}

}
