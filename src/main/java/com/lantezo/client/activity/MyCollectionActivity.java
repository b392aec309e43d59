/*
 * Shows the user's saved favorites as two tabs that share one container: the left tab swaps in a
 * ShopCollectionFragment, the right one a ProjectCollectionFragment, and leftSelected records
 * which of them is on screen. The search box sends its editor actions to
 * SearchEditorActionListener. Each search method posts a SearchIFavorite request built from the
 * stored user id, location and login token; the two differ only in the type value and in the
 * callback that gets the reply. The cancel button reloads whichever fragment is selected from its
 * first page.
 */
package com.lantezo.client.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantezo.client.fragment.ProjectCollectionFragment;
import com.lantezo.client.fragment.ShopCollectionFragment;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

//我的收藏
public class MyCollectionActivity extends FragmentActivity implements View.OnClickListener {

    private TextView leftTab = null;
    private TextView rightTab = null;
    private RelativeLayout findContentLayout = null;
    private TextView cancelButton = null;
    EditText searchEditText = null;

    /**
     * Tracks the visible tab, and the cancel branch of onClick uses it to pick which fragment to
     * reset. It starts true because initViews shows index 0, the shop fragment.
     */
    boolean leftSelected = true;

    /**
     * Both fragments are built once with the activity and reused, so each replace call puts back
     * the same instance rather than a fresh one.
     */
    ShopCollectionFragment shopFragment = new ShopCollectionFragment();
    ProjectCollectionFragment projectFragment = new ProjectCollectionFragment();

    PopupWindow popupWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Window feature and orientation are set before super.onCreate and setContentView because
        // Android rejects requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the soft keyboard closed when the screen opens, even though the layout contains
        // the search EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		// initialize controls
		initViews();
	}

    public void breakss(View view){
        this.finish();
    }
	
	/**
	 * Finds the views by id and routes their clicks to onClick. The shop fragment is shown before
	 * the search views are looked up.
	 */
	protected void initViews() {
        leftTab = (TextView)findViewById(R.id.leftTextView);
        leftTab.setOnClickListener(this);
        rightTab = (TextView)findViewById(R.id.rightTextView);
        rightTab.setOnClickListener(this);
        showFragment(0);

        findContentLayout = (RelativeLayout)findViewById(R.id.showFindContent);
        cancelButton = (TextView)findViewById(R.id.cancel);
        searchEditText = (EditText)findViewById(R.id.findEditText);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        cancelButton.setOnClickListener(this);
	}

    /**
     * Searches with type "1" and hands the reply to CollectionListCallback; page "p" is always
     * "1", so every search starts from the first page of results.
     */
    void searchFavorites(String searchInfo) {
        HttpRequester http = new HttpRequester();
        RequestParams rp = new RequestParams();
        rp.put("user_id", UserPreferences.getUserId(this));
        rp.put("type", "1");
        rp.put("lng", UserPreferences.getLongitude(this));
        rp.put("lat", UserPreferences.getLatitude(this));
        rp.put("login_token", UserPreferences.getLoginToken(this));
        rp.put("p", "1");
        rp.put("searchinfo", searchInfo);
        http.request(this, ApiAction.SearchIFavorite, rp, new CollectionListCallback(this, this, false));
    }

    /**
     * Sends the same request as searchFavorites, except that type is "2" and the reply goes to a
     * CollectionRefreshCallback.
     */
    final void searchShopFavorites(String keyword) {
        HttpRequester http = new HttpRequester();
        RequestParams rp = new RequestParams();
        rp.put("user_id", UserPreferences.getUserId(this));
        rp.put("type", "2");
        rp.put("lng", UserPreferences.getLongitude(this));
        rp.put("lat", UserPreferences.getLatitude(this));
        rp.put("login_token", UserPreferences.getLoginToken(this));
        rp.put("p", "1");
        rp.put("searchinfo", keyword);
        http.request(this, ApiAction.SearchIFavorite, rp, new CollectionRefreshCallback(this, this,false));
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.leftTextView:
                // Selecting the left tab swaps the drawables of both tabs and gives the left tab
                // the R.color.fengse_ziti text color while the right tab turns white; the right
                // branch mirrors this.
                leftSelected = true;

                leftTab.setBackgroundResource(R.drawable.left_round_click_temp);
                rightTab.setBackgroundResource(R.drawable.right_round_click_temp);

                leftTab.setTextColor(getResources().getColor(R.color.fengse_ziti));
                rightTab.setTextColor(Color.parseColor("#ffffff"));
                showFragment(0);
                break;
            case R.id.rightTextView:
                leftSelected = false;

                leftTab.setBackgroundResource(R.drawable.left_round_click);
                rightTab.setBackgroundResource(R.drawable.right_round_click);
                leftTab.setTextColor(Color.parseColor("#ffffff"));
                rightTab.setTextColor(getResources().getColor(R.color.fengse_ziti));

                // Any index other than 0 selects the project fragment, so 10 behaves exactly as 1
                // would.
                showFragment(10);
                break;
            case R.id.cancel:
                // Cancel clears the search by resetting the current fragment's paging and loading
                // its data again.
                if (leftSelected) {
                    shopFragment.resetPage();
                    shopFragment.loadData();
                } else {
                    projectFragment.resetPage();
                    projectFragment.loadData();
                }
                break;
		}
	}

    /**
     * replace removes whatever fragment is in center_frame and adds the chosen one; commit only
     * schedules the transaction, so the swap happens after this method returns.
     */
    private void showFragment(int index) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (index == 0) {
            trans.replace(R.id.center_frame, shopFragment);
        } else {
            trans.replace(R.id.center_frame, projectFragment);
        }
        trans.commit();
    }
}
