/*
 * Shows one activity's project photo, description and a list of stores, and opens ProjectActivity
 * for a tapped store. BaseActivity calls initView before initData, so the photo is sized and the
 * list's click listener set before any data arrives. initData reads the activity_id and
 * activityType extras, posts the id with the saved longitude and latitude to the AYuanOfExperience
 * action, and uses activityType as the top bar title. The reply goes to
 * AYuanExperienceResponseHandler, which is given this activity.
 */
package com.lantezo.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.entity.AYuanList;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import java.util.List;

public class AYuanOfExperienceActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	ListView listView = null;
	
    private String activityId = null;
	private String activityType=null;
    
    SmartImageView projectPhoto = null;
    TextView projectDescription = null;
    List dataList = null;
    
    PopupWindow popupWindow = null;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_ayuan_of_experience;
	}

	@Override
	protected void initView() {
		//photo
		projectPhoto = (SmartImageView) findViewById(R.id.showProjectPhoto);
		
		//set photo size
		AppUtils.setImageSizeToScreenWidth(this, projectPhoto);
				
		projectDescription = (TextView) findViewById(R.id.showProjectDescription);
			
		listView = (ListView) findViewById(R.id.showShopDescription);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		activityId = intent.getStringExtra("activity_id");
		activityType=intent.getStringExtra("activityType");
		
		//load project information
	    loadActivity(activityId, 0);
        
	    // Runs right after the request is sent, without waiting for its reply, because the title
	    // comes from the intent extra and not from the network.
	    setTopbarTitle();
	}
	
	private void loadActivity(String activityId, int lastId){
		HttpRequester requester = new HttpRequester();
	    RequestParams params = new RequestParams();
	    
	    params.put("activity_id", activityId);
	    params.put("lng", UserPreferences.getLongitude(this));
		params.put("lat", UserPreferences.getLatitude(this));

		requester.request(this, ApiAction.AYuanOfExperience, params,
				new AYuanExperienceResponseHandler(this, this, false));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    Intent intent = new Intent(this, ProjectActivity.class);
		// The position is used directly as the dataList index, so dataList must hold the rows in
		// the order the list shows them, with no header row in front.
		intent.putExtra("id", ((AYuanList)dataList.get(position)).getId());
		intent.putExtra("title",((AYuanList)dataList.get(position)).getStoresname());
		startActivity(intent);
	}
	
	private void setTopbarTitle() {
		((TextView)findViewById(R.id.topbarTitle)).setText(activityType);
	}
}
