package com.lantezo.client.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The main screen's row of five tabs. Tab 0 starts out marked, since the activity shows the first
 * page itself; a tap marks the tapped tab and reports its index.
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {

	public interface OnTabSelectedListener {
		void onTabSelected(int index);
	}

	private static final String[] TAB_TITLES = { "首页", "发现", "二维码", "预约", "我的" };
	private static final int COLOR_SELECTED = Color.parseColor("#EA68A2");
	private static final int COLOR_NORMAL = Color.parseColor("#848484");

	private TextView[] tabs = new TextView[TAB_TITLES.length];
	private OnTabSelectedListener listener = null;

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < TAB_TITLES.length; i++) {
			TextView tab = new TextView(context);
			tab.setText(TAB_TITLES[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTag(i);
			tab.setOnClickListener(this);
			addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			tabs[i] = tab;
		}
		markTab(0);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		markTab(index);
		if (listener != null) {
			listener.onTabSelected(index);
		}
	}

	private void markTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}
}
