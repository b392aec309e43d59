/*
 * Shows a store's customer reviews, with an "all" button and six tag buttons that filter them.
 * loadAppraises sends the store id, user id and login token for page 1 with 10 per page, and its
 * reply goes to ClientAppraiseDataHandler together with the tag id. appraises and tags are the
 * shared lists that updateTagButtons reads to relabel the buttons and rebuild the adapter.
 * selectedTagId records the current filter, where 0 means all.
 */
package com.lantezo.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantezo.client.adapter.AppraiseAdapter;
import com.lantezo.client.entity.Appraise;
import com.lantezo.client.entity.Tag;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import java.util.ArrayList;
import java.util.List;

public class ClientAppraiseActivity extends BaseActivity implements View.OnClickListener {
	private static final int initialTag = 1;
	//返回按钮
	private ImageView returnButton;
	private ListView appraiseList;
	// ui
	private Button allAppraiseButton;
	private Button attitudeAppraiseButton;
	private Button envAppraiseButton;
	private Button masterAppraiseButton;
	private Button attitudeDownButton;
	private Button envDownButton;
	private Button masterDownButton;

	private AppraiseAdapter appraiseAdapter;
	
	List<Appraise> appraises = new ArrayList<Appraise>();
	List<Tag> tags = new ArrayList<Tag>();

	//上次加载时间
	private long loadTimestamp = 0;
	//已选中tag
	private int selectedTagId = 0;
    //店铺ID
	private String storeId = null;
	
	private Handler handler = new ClientAppraiseMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Labels change only while no tag is selected, so filtering keeps the button names from the
	 * unfiltered load. Tag i labels the i-th of the six buttons in field order. A null or empty
	 * name leaves the old label, and tags past the sixth are ignored. The adapter is rebuilt from
	 * appraises on every call.
	 */
	protected void updateTagButtons() {
		if (selectedTagId == 0 && tags != null && tags.size() > 0) {
			for (int i = 0; i < tags.size(); i++) {
				String tagName = tags.get(i).getName();
				if (tagName == null || tagName.equals("")) {
					continue;
				}

				if (i == 0) {
					attitudeAppraiseButton.setText(tagName);
				} else if (i == 1) {
					envAppraiseButton.setText(tagName);
				} else if (i == 2) {
					masterAppraiseButton.setText(tagName);
				} else if (i == 3) {
					attitudeDownButton.setText(tagName);
				} else if (i == 4) {
					envDownButton.setText(tagName);
				} else if (i == 5) {
					masterDownButton.setText(tagName);
				}
			}
		}
		
		appraiseAdapter = new AppraiseAdapter(appraises, this);
		appraiseList.setAdapter(appraiseAdapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_client_suggestion_list;
	}

	@Override
	protected void initView() {
		returnButton = (ImageView) findViewById(R.id.iv_client_appraise_list_return);
		allAppraiseButton = (Button) findViewById(R.id.btn_all_appraise);
		attitudeAppraiseButton = (Button) findViewById(R.id.btn_attitude_appraise);
		envAppraiseButton = (Button) findViewById(R.id.btn_env_appraise);
		masterAppraiseButton = (Button) findViewById(R.id.btn_master_appraise);
		attitudeDownButton = (Button) findViewById(R.id.btn_attitude_down);
		envDownButton = (Button) findViewById(R.id.btn_env_down);
		masterDownButton = (Button) findViewById(R.id.btn_master_down);
		appraiseList = (ListView) findViewById(R.id.lv_client_appraise_list);
	}

	@Override
	protected void initListener() {
		returnButton.setOnClickListener(this);
		allAppraiseButton.setOnClickListener(this);
		attitudeAppraiseButton.setOnClickListener(this);
		envAppraiseButton.setOnClickListener(this);
		masterAppraiseButton.setOnClickListener(this);
		attitudeDownButton.setOnClickListener(this);
		envDownButton.setOnClickListener(this);
		masterDownButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// storeId must be set before the default load, because that load copies it into the
		// params.
		storeId = getIntent().getStringExtra("storeId");
		
		//默认加载全部数据
		loadAppraises(0);
	}

	/**
	 * tagId 0 means all reviews: no tag_id param is sent and the action is GetServicePersonnel.
	 * Any other value adds tag_id and uses GetCommentTag. Example: if tags[1].getId() is 7,
	 * selectTag(2) sends tag_id "7".
	 */
	private void loadAppraises(int tagId) {

		RequestParams params = new RequestParams();

		params.put("user_id", UserPreferences.getUserId(this));
		params.put("login_token", UserPreferences.getLoginToken(this));
		params.put("store_id", storeId);
		
		if (tagId != 0) {
			params.put("tag_id", String.valueOf(tagId));
		}
		params.put("page", "1");
		params.put("pageCount", "10");
		
		ApiAction action;
		if (tagId != 0) {
			action = ApiAction.GetCommentTag;
		} else {
			action = ApiAction.GetServicePersonnel;
		}
		
		HttpRequester requester = new HttpRequester();
		requester.request(this, action, params, new ClientAppraiseDataHandler(this, this, true, tagId));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_client_appraise_list_return:
			finish();
			break;
		case R.id.btn_all_appraise:
			loadAppraises(0);
			// Resetting to 0 lets updateTagButtons relabel the buttons again.
			this.selectedTagId = 0;
			break;
		case R.id.btn_attitude_appraise:
			selectTag(1);
			break;
		case R.id.btn_env_appraise:
			selectTag(2);
			break;
		case R.id.btn_master_appraise:
			selectTag(3);
			break;
		case R.id.btn_attitude_down:
			selectTag(4);
			break;
		case R.id.btn_env_down:
			selectTag(5);
			break;
		case R.id.btn_master_down:
			selectTag(6);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 选中指定顺序的TAG
	 * @param position
	 */
	private void selectTag(int position) {
		// position is 1-based over the six buttons and maps to tags index position-1. If fewer
		// tags are loaded, the tap does nothing and selectedTagId keeps its old value. Example:
		// with 3 tags, position 4 needs a size above 3, so it is ignored.
		if (tags != null && tags.size() > position - 1) {
			selectedTagId = tags.get(position - 1).getId();
			loadAppraises(selectedTagId);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
