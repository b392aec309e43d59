/*
 * Displays one project's details and lets the user open its shop, buy it, mark it as a favorite or
 * read its image-and-text details. initData takes the project id from the intent's "id" extra and
 * fires two requests, one for the project info and one for the favorite status. Their replies go
 * to ProjectDetailCallback and FavoriteStatusCallback, both of which are given this activity.
 * Buying and favoriting require a login and otherwise open LoginActivity. The favorite button's
 * state lives in the favorited flag, which is flipped locally before the server is told.
 */
package com.lantezo.client.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.entity.Project;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

//套餐详情
public class ProjectActivity extends BaseActivity implements View.OnClickListener {

    SmartImageView productImage = null;
    TextView preferentialPrice = null;
    TextView marketValue = null;
    TextView projectName = null;
    TextView projectDescription = null;
    TextView shopName = null;
    TextView shopAddress = null;
    TextView discountInfo = null;
    WebView noticeWebView = null;
    private RelativeLayout imageTextLayout = null;
    RelativeLayout buyLayout = null;
    /**
     * Stays null until a project is loaded; createOrder and the details click both check it and
     * leave out the project data while it is null.
     */
    Project project = null;
    PopupWindow popupWindow = null;

    private String projectId = null;
    String pageTitle = null;

    SmartImageView favoriteButton = null;
    /**
     * Mirrors the favorite icon: true goes with btn_shoucang_enter and false with
     * btn_shoucang_default. onClick flips it before the server confirms anything.
     */
    boolean favorited = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project;
    }

    @Override
    protected void initView() {
        productImage = (SmartImageView) findViewById(R.id.showProjectPhoto);
        preferentialPrice = (TextView) findViewById(R.id.preferentialPrice2);
        marketValue = (TextView) findViewById(R.id.marketValue);
        // Adds the strike-through flag to the existing paint flags, so the market value appears
        // crossed out.
        marketValue.getPaint().setFlags(marketValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        projectName = (TextView) findViewById(R.id.showProjectName);
        projectDescription = (TextView)findViewById(R.id.showProjectDescription);
        shopName = (TextView)findViewById(R.id.showShopName);
        shopAddress = (TextView)findViewById(R.id.showShopAddress);
        discountInfo = (TextView)findViewById(R.id.showDiscountInfo);
        noticeWebView = (WebView)findViewById(R.id.notice_content);

        buyLayout = (RelativeLayout)findViewById(R.id.buy);

        // The top bar's right view serves as the favorite toggle; it shows the not-favorited icon
        // until checkFavorite or a click changes it.
        favoriteButton = (SmartImageView)findViewById(R.id.topbarRightTextView);
        favoriteButton.setImageResource(R.drawable.btn_shoucang_default);
        favoriteButton.setVisibility(View.VISIBLE);

        imageTextLayout = (RelativeLayout)findViewById(R.id.tuwen);
    }

    @Override
    protected void initListener() {
        shopName.setOnClickListener(this);
        shopAddress.setOnClickListener(this);

        buyLayout.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        imageTextLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The "id" extra is passed on as-is to both requests and is kept for clickFavorite.
        projectId = getIntent().getStringExtra("id");
        loadProject(projectId);
        checkFavorite(projectId);
        setTopbarTitle();
        AppUtils.setImageSizeToScreenWidth(ProjectActivity.this, productImage);
    }

    public void loadProject(String projectId) {
        HttpRequester helper = new HttpRequester();
        RequestParams params = new RequestParams();
        params.put("project_id", projectId);
        helper.request(this, ApiAction.GetProjectInfo, params, new ProjectDetailCallback(this, this, false));
    }

    /**
     * Only a logged-in user's status is requested, with type "1", whereas clickFavorite sends type
     * "2". A logged-out user sees the default icon and favorited is set to false.
     */
    public void checkFavorite(String id) {
        if (UserPreferences.isLoggedIn(this)) {
            HttpRequester helper = new HttpRequester();
            RequestParams rp = new RequestParams();
            rp.put("project_detail_id", id);
            rp.put("user_id", UserPreferences.getUserId(this));
            rp.put("type", "1");
            rp.put("login_token", UserPreferences.getLoginToken(this));
            helper.request(this, ApiAction.IsFavorite, rp, new FavoriteStatusCallback(this, this, false));
        } else {
            favoriteButton.setImageResource(R.drawable.btn_shoucang_default);
            favorited = false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both shop views open the shop screen with the id taken from shopName's tag; the tag must
        // hold a String, or the cast throws ClassCastException.
        if (id == R.id.showShopName ||
                id == R.id.showShopAddress) {
            Intent intent = new Intent(this, ShopInfoActivity.class);
            intent.putExtra("id", (String) shopName.getTag());
            startActivity(intent);
        } else if (id == R.id.buy) {
            if (UserPreferences.isLoggedIn(this)) {
                createOrder();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (id == R.id.topbarRightTextView) {
            if (UserPreferences.isLoggedIn(this)) {
                // Example: with favorited false, a tap makes it true, shows the filled icon and
                // sends command "1"; the next tap sends "2" and restores the default icon. The
                // icon changes without waiting for the reply.
                favorited = !favorited;
                if (favorited) {
                    favoriteButton.setImageResource(R.drawable.btn_shoucang_enter);

                    clickFavorite("1");
                } else {
                    clickFavorite("2");

                    favoriteButton.setImageResource(R.drawable.btn_shoucang_default);
                }
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (id == R.id.tuwen) {
            Intent intent = new Intent(this, ImageAndTextActivity.class);
            if (project != null) {
                // Without a loaded project the details screen still opens, just without the "con"
                // extra.
                intent.putExtra("con", project.getDetails());
            }
            startActivity(intent);
        }
    }

    /**
     * Creates an order for the loaded project using the user's token, id and location, and
     * ProjectPayWayCallback handles the reply. It is only reached from onClick after the login
     * check.
     */
    private void createOrder() {
        HttpRequester helper = new HttpRequester();
        RequestParams params = new RequestParams();
        params.put("login_token", UserPreferences.getLoginToken(this));
        params.put("user_id", UserPreferences.getUserId(this));
        params.put("lng", UserPreferences.getLongitude(this));
        params.put("lat", UserPreferences.getLatitude(this));
        if (project != null) {
            params.put("project_id", project.getId());
        }
        helper.request(this, ApiAction.AddOrder, params, new ProjectPayWayCallback(this, this, false));
    }

    /**
     * yn is the command, "1" to add and "2" to remove, and it is also handed to
     * FavoriteToggleCallback. The project id comes from the field set in initData.
     */
    public void clickFavorite(String yn) {
        HttpRequester helper = new HttpRequester();
        RequestParams params = new RequestParams();
        params.put("project_detail_id", projectId);
        params.put("user_id", UserPreferences.getUserId(this));
        params.put("type", "2");
        params.put("command", yn);
        params.put("login_token", UserPreferences.getLoginToken(this));
        helper.request(this, ApiAction.ClickFavorite, params, new FavoriteToggleCallback(this, this, false, yn));
    }

    final void setTopbarTitle() {
        TextView title = (TextView)findViewById(R.id.topbarTitle);
        title.setText(pageTitle);
    }
}
