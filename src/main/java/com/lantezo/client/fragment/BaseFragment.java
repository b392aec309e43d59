/*
 * Base for the app's fragments. onCreateView inflates the layout named by getLayoutId and keeps it
 * as the root view. onActivityCreated then calls findViews, setListeners and initData in that
 * order, so subclasses look up views through findView before wiring and loading them. Helpers hide
 * the soft keyboard and format the current time.
 */
package com.lantezo.client.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

	private View rootView;

	public String className = "";

	protected int pageIndex = 0;

	protected int pageSize = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(getLayoutId(), null);

		className = getClass().getSimpleName();// 获取当前类名

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: findViews fills the view fields that setListeners and initData use, and
		// rootView is already set because onCreateView runs first.
		findViews();
		setListeners();
		initData();
	}

	// 布局
	protected abstract int getLayoutId();

	// 找实例
	protected abstract void findViews();

	// 设置监听器
	protected abstract void setListeners();

	// 初始化各个控件显示的数据
	protected abstract void initData();

	public View findView(int resourceId) {
		// Gives null while onCreateView has not run yet, so lookups made earlier than that find
		// nothing.
		return rootView != null ? rootView.findViewById(resourceId) : null;
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard() {
		// Needs an attached activity, since it supplies both the input method service and the
		// focused view.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		// 隐藏输入法
		View focusView = getActivity().getCurrentFocus();
		// Nothing is hidden when no view holds focus.
		if (imm.isActive() && focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getApplicationWindowToken(), 0);
		}
	}

	@SuppressLint("SimpleDateFormat")
	public String getCurrentTime() {
		// 24-hour clock with seconds, formatted in the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

		String str = formatter.format(curDate);
		System.out.println("CurrentTime:" + str);
		return str;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
