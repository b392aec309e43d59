/*
 * Shows the user's orders under four tabs, each backed by its own order fragment in the shared
 * showListViews container. A tab's fragment is created the first time that tab is chosen, added to
 * the container and recorded in fragmentList. Later switches only hide every recorded fragment and
 * show the chosen one, so a fragment opened once stays alive with its state. onCreate must create
 * fragmentList before setupTabs runs, and setupTabs must fill tabViews before highlightTab walks
 * it.
 */
package com.lantezo.client.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantezo.client.fragment.AllOrderFragment;
import com.lantezo.client.fragment.CanceledOrderFragment;
import com.lantezo.client.fragment.NoEvaluationOrderFragment;
import com.lantezo.client.fragment.NonConsumptionOrderFragment;
import com.lantezo.xmc.R;

import java.util.ArrayList;
import java.util.List;

//我的订单
public class MyOrderActivity extends FragmentActivity implements View.OnClickListener{

    private RelativeLayout tabLayout = null;
    private TextView allOrderTab=null;
    private TextView nonConsumptionTab=null;
    private TextView noEvaluationTab=null;
    private TextView canceledTab=null;

    /**
     * Holds every fragment already added to the container, in the order each was first shown;
     * showOnly hides each of them.
     */
    private List<Fragment> fragmentList;
    private AllOrderFragment allOrderFragment = null;
    private NonConsumptionOrderFragment nonConsumptionFragment = null;
    private NoEvaluationOrderFragment noEvaluationFragment = null;
    private CanceledOrderFragment canceledFragment = null;

    /**
     * Indexed 0 to 3 in tab order. highlightTab reads all four slots, so it throws a
     * NullPointerException until setupTabs has filled them.
     */
    private TextView[] tabViews = new TextView[4];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_my_order);
        // Created before setupTabs because showPage appends to this list and showOnly iterates it.
        fragmentList = new ArrayList<Fragment>(4);
		// initialize controls
		initViews();
		// setup tab buttons and fragments
		setupTabs();
		initData();
	}

    public void breakss(View view){
        this.finish();
    }
	
	protected void initViews() {
        allOrderTab = (TextView)findViewById(R.id.showListViews_title4);
        nonConsumptionTab = (TextView)findViewById(R.id.showListViews_title5);
        noEvaluationTab = (TextView)findViewById(R.id.showListViews_title6);
        canceledTab = (TextView)findViewById(R.id.showListViews_title7);
		allOrderTab.setOnClickListener(this);
		nonConsumptionTab.setOnClickListener(this);
		noEvaluationTab.setOnClickListener(this);
		canceledTab.setOnClickListener(this);
	}
	
	/**
	 * pageId follows the tab title ids, 4 to 7. Example: the first tap on the title6 tab finds
	 * noEvaluationFragment null, so it creates and adds it and appends it to fragmentList;
	 * showOnly then hides every listed fragment, including the new one, and shows it again in the
	 * same transaction. Any other pageId commits an empty transaction.
	 */
	private void showPage(int pageId) {

        FragmentTransaction trans =
                getSupportFragmentManager().beginTransaction();

        if (pageId == 4) {
            if (allOrderFragment == null) {
                allOrderFragment = new AllOrderFragment();
                trans.add(R.id.showListViews, allOrderFragment);
                fragmentList.add(allOrderFragment);
            }
            showOnly(allOrderFragment, trans);
        } else if (pageId == 5) {
            if (nonConsumptionFragment == null) {
                nonConsumptionFragment = new NonConsumptionOrderFragment();
                trans.add(R.id.showListViews, nonConsumptionFragment);
                fragmentList.add(nonConsumptionFragment);
            }
            showOnly(nonConsumptionFragment, trans);
        } else if (pageId == 6) {
            if (noEvaluationFragment == null) {
                noEvaluationFragment = new NoEvaluationOrderFragment();
                trans.add(R.id.showListViews, noEvaluationFragment);
                fragmentList.add(noEvaluationFragment);
            }
            showOnly(noEvaluationFragment, trans);
        } else if (pageId == 7) {
            if (canceledFragment == null) {
                canceledFragment = new CanceledOrderFragment();
                trans.add(R.id.showListViews, canceledFragment);
                fragmentList.add(canceledFragment);
            }
            showOnly(canceledFragment, trans);
        }
        trans.commit();
	}

    /**
     * Hiding everything and then showing one fragment avoids tracking which fragment was visible;
     * because the show for f comes after its hide in the same transaction, f ends up visible.
     */
    private void showOnly(Fragment f, FragmentTransaction trans) {
        for (int i = 0; i < fragmentList.size(); i++) {
            trans.hide(fragmentList.get(i));
        }
        trans.show(f);
    }
	
	protected void initData() {
	}

    /**
     * Must run after initViews so the tab fields are set; the screen opens on the all-orders tab,
     * page 4.
     */
    protected void setupTabs() {
        tabViews[0] = allOrderTab;
        tabViews[1] = nonConsumptionTab;
        tabViews[2] = noEvaluationTab;
        tabViews[3] = canceledTab;
        highlightTab(allOrderTab);
        showPage(4);
        setTopbarTitle();
    }
	
	@Override
	public void onClick(View v) {
		// Each case highlights its tab before showing the matching page, pairing title4 with 4
		// through title7 with 7.
		switch (v.getId()) {
            case R.id.showListViews_title4:
                highlightTab(allOrderTab);
                showPage(4);
                break;
            case R.id.showListViews_title5:
                highlightTab(nonConsumptionTab);
                showPage(5);
                break;
            case R.id.showListViews_title6:
                highlightTab(noEvaluationTab);
                showPage(6);
                break;
            case R.id.showListViews_title7:
                highlightTab(canceledTab);
                showPage(7);
                break;
		}
	}

    /**
     * Resets all four tabs to a transparent background with R.color.huise_ziti text, then marks
     * only the given tab with the pressed drawable and R.color.fengse_ziti text.
     */
    private void highlightTab(TextView tab) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setBackgroundColor(Color.TRANSPARENT);
            tabViews[i].setTextColor(getResources().getColor(R.color.huise_ziti));
        }
        tab.setBackgroundResource(R.drawable.bg_column_pressed);
        tab.setTextColor(getResources().getColor(R.color.fengse_ziti));
    }

    private void setTopbarTitle() {
        TextView title = (TextView)findViewById(R.id.topbarTitle);
        title.setText("我的订单");
    }
}
