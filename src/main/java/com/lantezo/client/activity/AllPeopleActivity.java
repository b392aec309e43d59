/*
 * Lists a store's service personnel. initData reads the store_id extra and posts it, with the
 * saved user id, login token and page "1", to the GetPeoPle action, then sets the top bar title.
 * The reply goes to AllPeopleHandler together with this activity.
 */
package com.lantezo.client.activity;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

public class AllPeopleActivity extends BaseActivity {
	
	ListView listView = null;
	
	PopupWindow popupWindow = null;
	
	private String storeId = null;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_all_people;
	}

	@Override
	protected void initView() {
		listView = (ListView)findViewById(R.id.showAllPeoples);
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		// storeId must be read before loadServicePersonnel runs, because that method copies it
		// into the params.
		storeId = getIntent().getStringExtra("store_id");
		loadServicePersonnel();
		setTitle();
	}

private void loadServicePersonnel(){
	HttpRequester requester = new HttpRequester();
    RequestParams params = new RequestParams();
    params.put("user_id", UserPreferences.getUserId(this));
    params.put("login_token", UserPreferences.getLoginToken(this));
    params.put("store_id", storeId);
    params.put("p","1");
	requester.request(this, ApiAction.GetPeoPle, params, new AllPeopleHandler(this, this, false));
}
  private void setTitle() {
      ((TextView) findViewById(R.id.topbarTitle)).setText("服务人员");	
}
  
}
