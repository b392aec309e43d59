/*
 * Shows the find-password layout and nothing else, since its view, listener and data hooks are
 * empty.
 */
package com.lantezo.client.activity;

import com.lantezo.xmc.R;

public class FindPassWordActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_find_pass_word;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
	}	
}
