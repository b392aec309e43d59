/*
 * Edits the user's sex. A list is filled from the sexs string array, and selectedSex starts as the
 * old value from the intent. A row tap marks that row and stores its label. On save the label is
 * mapped to the code "1" or "2" and sent through EditUserInfo.
 */
package com.lantezo.client.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.adapter.SexAdapter;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

/**
 * 修改用户性别
 */
public class EditUserSexActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	
	private ListView sexList = null;
	private TextView saveButton = null;
	/**
	 * Public and static, so it is shared across instances and stays readable from outside after
	 * this screen closes.
	 */
	public static String selectedSex = "";

	PopupWindow popupWindow = null;
	
	private TextView titleText;
	
	private SexAdapter sexAdapter = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_user_sex;
	}

	@Override
	protected void initView() {
		sexList = (ListView)findViewById(R.id.lv_userSex);
		saveButton = (TextView) findViewById(R.id.topbarRightTextView);
	}

	@Override
	protected void initListener() {
		sexList.setOnItemClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		selectedSex = this.getIntent().getStringExtra("oldUserSex");
		final String[] arr = this.getResources().getStringArray(R.array.sexs);
		sexAdapter = new SexAdapter(this, arr);
		sexList.setAdapter(sexAdapter);
		initTitle();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Puts the checkbox image on the tapped row and clears it, with resource 0, on every other
		// row at the same child index.
		int count = parent.getCount();
		for(int i = 0; i < count; i++){
			if(i == position){
				SmartImageView checked = (SmartImageView)parent.getChildAt(i).findViewById(R.id.iv_isCheck);
				checked.setImageResource(R.drawable.btn_checkbox_1);
			}else{
				SmartImageView checked = (SmartImageView)parent.getChildAt(i).findViewById(R.id.iv_isCheck);
				checked.setImageResource(0);
			}
		}
		TextView selected = (TextView)view.findViewById(R.id.showSex);
		// Stores the row's label text, not its position, so the label is what saveSex later maps.
		selectedSex = selected.getText().toString();
		sexAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbarRightTextView) {
			saveSex();
		}
 	}


	private void initTitle() {
		titleText = (TextView) findViewById(R.id.topbarTitle);
		titleText.setText("修改性别");
	}
	
	public void saveSex() {
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		// user ID
		params.put("user_id", UserPreferences.getUserId(context));
		// sex
		// A retry finds the code that the last save stored here, so "1" stays male.
		if(selectedSex.equals("男") || selectedSex.equals("1")){
			// "男" or "1" gives "1", and anything else gives "2"; for example, "女" becomes "2". The
			// result is written back into selectedSex.
			selectedSex = "1";
		}else{
			selectedSex = "2";
		}
		params.put("sex", selectedSex);
		
		// 获取token
		params.put("login_token", UserPreferences.getLoginToken(context));

		// The response goes to UserSexUpdateResponseHandler, which is given this activity.
		http.request(context, ApiAction.EditUserInfo, params,
				new UserSexUpdateResponseHandler(this, context, false));
	}

}
