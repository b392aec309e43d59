/*
 * Hosts two child fragments, a shop list and a project list, swapped into center_frame, along with
 * a search bar. initData makes both children once and shows the shop list. The tab touch listeners
 * and the search editor listener all receive this fragment. loadFindStores and loadFindProjects
 * send search text for page 1 to the search actions. Cancel hides the search bar and reloads page
 * 1 of whichever list isShopTab selects.
 */
package com.lantezo.client.fragment;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 发现界面
 *
 */
public class FoundFragment extends BaseFragment implements View.OnClickListener{

	TextView leftTab = null;
	
	TextView rightTab = null;
	
	// 搜索按钮
	private SmartImageView findButton = null;
	
	// 搜索框布局
	private RelativeLayout findContentLayout = null;
	
	// 取消按钮
	private TextView cancelButton = null;
	
	// 搜索框
	EditText searchEditText = null;
	
	PopupWindow popupWindow = null;
	
	/**
	 * Starts true to match showFragment(0). onClick reads it to choose which child to reset and
	 * reload.
	 */
	boolean isShopTab = true;
	
	ShopFragment shopFragment = null;
	
	ProjectFragment projectFragment = null;
	
	
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_found;
	}

	@Override
	protected void findViews() {
		 leftTab = (TextView)findView(R.id.leftTextView);
		 // Click listeners are attached here as each view is found, which leaves setListeners
		 // empty.
		 leftTab.setOnClickListener(this);
		 
		 rightTab = (TextView)findView(R.id.rightTextView);
		 rightTab.setOnClickListener(this);
		
		findButton = (SmartImageView)findView(R.id.find);
		findContentLayout = (RelativeLayout)findView(R.id.showFindContent);
		cancelButton = (TextView) findView(R.id.cancel);
		searchEditText = (EditText) findView(R.id.findEditText);
		// Submitting the search goes through this listener, which holds this fragment.
		searchEditText.setOnEditorActionListener(new FoundSearchEditorListener(this));
		
		findButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	@Override
	protected void setListeners() {
		
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void initData() {
		
		// Made once here and reused by showFragment, so switching tabs puts back the same
		// instances.
		shopFragment = new ShopFragment();
		projectFragment = new ProjectFragment();
		
		showFragment(0);		
		rightTab.setOnTouchListener(new FoundProjectTabTouchListener(this));
		leftTab.setOnTouchListener(new FoundShopTabTouchListener(this));

	}
	
	void showFragment(int index){
		// The child fragment manager makes both lists belong to this fragment rather than to the
		// activity.
		FragmentTransaction trans = getChildFragmentManager().beginTransaction();
		
		// Any index other than 0 shows the projects, for example 1 or -1.
		if(index == 0){
			trans.replace(R.id.center_frame, shopFragment);
		}else{
			trans.replace(R.id.center_frame, projectFragment);
		}
		
		// commit schedules the transaction, so the swap is not yet done when this method returns.
		trans.commit();
	}
	
	
	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		// Only shows the search bar. The search itself starts from the editor listener.
		if (id == R.id.find) {
			findContentLayout.setVisibility(View.VISIBLE);

		} else if (id == R.id.cancel) {
			findContentLayout.setVisibility(View.GONE);

			// Cancelling a search brings back the normal list of the current tab: resetPage puts
			// it on page 1, then loadData fetches it.
			if (isShopTab) {
				shopFragment.resetPage();
				shopFragment.loadData();
			} else {
				projectFragment.resetPage();
				projectFragment.loadData();
			}

		}

	}
	
	void loadFindStores(String str){
		
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		// City and page are fixed at "1", so a search fetches only its first page.
		params.put("city", "1");
		params.put("lng", UserPreferences.getLongitude(getActivity()));// 经度
		params.put("lat", UserPreferences.getLatitude(getActivity()));// 纬度
		params.put("p", "1");// 分页，默认加载第一页
		
		params.put("searchinfo", str);
		
		// Uses getActivity() throughout, so it must run while the fragment is attached.
		// FoundShopSearchHandler receives the result.
		http.request(getActivity(), ApiAction.SearchFindStore, params, new FoundShopSearchHandler(this, getActivity(), false));
		
	}
	
	void loadFindProjects(String str){
		
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		params.put("city", "1");
		params.put("lng", UserPreferences.getLongitude(getActivity()));// 经度
		params.put("lat", UserPreferences.getLatitude(getActivity()));// 纬度
		params.put("p", "1");// 分页，默认加载第一页
		
		params.put("searchinfo", str);
		
		// Same request as loadFindStores but sent to the project action, and
		// FoundProjectSearchHandler receives the result.
		http.request(getActivity(), ApiAction.SearchFindProject, params, new FoundProjectSearchHandler(this, getActivity(), false));
		
	}

	/**
	 * resId must name an XML color state list. If parsing fails, the trace is printed and the text
	 * color stays unchanged. The parser is closed either way.
	 */
	final void setTabTextColor(TextView view, int resId) {
		XmlResourceParser parser = getResources().getXml(resId);
		try {
			ColorStateList cl = ColorStateList.createFromXml(getResources(), parser);
			view.setTextColor(cl);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}
	}
	
}
