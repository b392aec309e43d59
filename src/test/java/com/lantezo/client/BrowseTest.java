/*
 * Walks each browsing job through the app's real screens, against a local backend that is started
 * before and stopped after every test. The jobs covered are location and distances, Home, the
 * themed page, the first-try list, bookable shops, Found with search and paging, shop and deal
 * pages, and favourites. Screens are reached as a user would, by clicking and then opening the
 * intent the previous screen started via AppDriver.next. AppDriver.idleUntil then waits for the
 * backend's reply to be drawn. The static helpers at the end read list rows through the adapter
 * and fake taps, pulls and searches; BrowseRulesTest reuses them.
 */
package com.lantezo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantezo.backend.BackendServer;
import com.lantezo.client.activity.AYuanOfExperienceActivity;
import com.lantezo.client.activity.AllCanAppointmentShopActivity;
import com.lantezo.client.activity.AllPeopleActivity;
import com.lantezo.client.activity.AllServicesActivity;
import com.lantezo.client.activity.AllTheFirstAttemptActivity;
import com.lantezo.client.activity.AppointmentActivity;
import com.lantezo.client.activity.ClientAppraiseActivity;
import com.lantezo.client.activity.ImageAndTextActivity;
import com.lantezo.client.activity.MainActivity;
import com.lantezo.client.activity.MyCollectionActivity;
import com.lantezo.client.activity.ProjectActivity;
import com.lantezo.client.activity.ShopInfoActivity;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The browsing jobs, one test each, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	private BackendServer server;

	@Before
	public void setUp() {
		server = AppDriver.startBackend();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * A GPS fix set as the last known location is stored in the preferences once Home starts. The
	 * Found list then shows each shop's distance from that fix: 0.8km for the first shop and 1.7km
	 * for the second.
	 */
	@Test
	public void locationFixIsStoredAndTheNextListShowsDistancesFromIt() {
		Context app = RuntimeEnvironment.getApplication();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		MainActivity main = AppDriver.home().get();
		// Compared as text, with the same digits the fix was given.
		AppDriver.idleUntil(() -> UserPreferences.getLatitude(app).equals("31.2304"));
		assertEquals("121.4737", UserPreferences.getLongitude(app));

		AppDriver.tap(main, "发现");
		AppDriver.idleUntil(() -> rows((ListView) main.findViewById(R.id.lv_showShopInfo)).size() == 3);
		ListView shops = (ListView) main.findViewById(R.id.lv_showShopInfo);
		assertTrue(rows(shops).get(0), rows(shops).get(0).contains("花语美容院") && rows(shops).get(0).contains("0.8km"));
		assertTrue(rows(shops).get(1), rows(shops).get(1).contains("指尖美甲") && rows(shops).get(1).contains("1.7km"));
	}

	/**
	 * Buys deals 1 and 2, so Home has a featured order plus one other. Booking the featured order
	 * passes its bare order number and shop 1.
	 */
	@Test
	public void homeShowsTheSlideTheDealAndTheShopWithMyOrderAndBooksWithIt() {
		assertTrue(AppDriver.logIn("13800138000", "123456").isFinishing());
		AppDriver.buy("1");
		AppDriver.buy("2");
		MainActivity main = AppDriver.home().get();
		String screen = AppDriver.screenText(main);
		assertTrue(screen, screen.contains("一元体验\n今日主题:夏日补水季"));
		assertTrue(screen, screen.contains("首尝·深层补水护理\n花语美容院\n￥39\n￥168\n已抢38"));
		assertTrue(screen, screen.contains("花语美容院\n￥150/人\n预约\n美容院\n南京东路100号"));
		assertEquals("首尝·深层补水护理", viewText(main, R.id.showOrderName));
		// Strips the label prefix so the bare number can be compared with the orderId extra.
		String order = viewText(main, R.id.showOrderNo).substring("订单号：".length());
		main.findViewById(R.id.appointment_order).performClick();
		AppointmentActivity booking = AppDriver.next(main, AppointmentActivity.class);
		assertEquals(order, booking.getIntent().getStringExtra("orderId"));
		assertEquals("1", booking.getIntent().getStringExtra("shopId"));
		assertTrue(AppDriver.screenText(booking).contains("花语美容院"));

		// Tapping the order number opens the list of the other orders, and its single row books
		// with its own order id.
		main.findViewById(R.id.showOrderNo).performClick();
		ListView others = (ListView) main.findViewById(R.id.showOrderListView);
		assertEquals(1, rows(others).size());
		assertTrue(rows(others).get(0).contains("全身精油SPA"));
		View other = others.getAdapter().getView(0, null, others);
		other.findViewById(R.id.appointment_order).performClick();
		String otherOrder = ((android.widget.TextView) other.findViewById(R.id.showOrderNo)).getText().toString();
		assertEquals(otherOrder, "订单号：" + AppDriver.next(main, AppointmentActivity.class).getIntent().getStringExtra("orderId"));

		// Tapping the city shows a notice that only one region is open, and the notice goes away
		// without any further tap.
		AppDriver.tap(main, "上海");
		assertTrue(windowsText().contains("目前仅开通上海地区"));
		AppDriver.idleUntil(() -> !windowsText().contains("目前仅开通上海地区"));
	}

	/**
	 * The themed page shows its title, description and picture and lists two deals. Clicking the
	 * second deal opens deal 5.
	 */
	@Test
	public void themedActivityPageShowsItsPictureTextAndDeals() {
		MainActivity main = AppDriver.home().get();
		main.findViewById(R.id.aYuanOfExperience).performClick();
		AYuanOfExperienceActivity page = AppDriver.next(main, AYuanOfExperienceActivity.class);
		ListView deals = (ListView) page.findViewById(R.id.showShopDescription);
		AppDriver.idleUntil(() -> rows(deals).size() == 2);
		assertEquals("一元体验", viewText(page, R.id.topbarTitle));
		assertEquals("每天限量一元抢购护理项目，先到先得。", viewText(page, R.id.showProjectDescription));
		assertTrue(rows(deals).get(0), rows(deals).get(0).contains("花语美容院\n4.5分\n抢购\n已抢5\n美容院\n南京东路100号"));
		assertTrue(rows(deals).get(1), rows(deals).get(1).contains("指尖美甲"));
		AppDriver.idleUntil(() -> ((ImageView) page.findViewById(R.id.showProjectPhoto)).getDrawable() != null);

		clickRow(deals, 1);
		assertEquals("5", AppDriver.next(page, ProjectActivity.class).getIntent().getStringExtra("id"));
	}

	/**
	 * The first page holds ten deals, and a load-more adds an eleventh. A pull goes back to the
	 * first page of ten, so a refresh replaces the rows instead of adding to them.
	 */
	@Test
	public void firstTryListPullsToRefreshAndLoadsMore() {
		MainActivity main = AppDriver.home().get();
		main.findViewById(R.id.toAllTheFirstAttempt).performClick();
		AllTheFirstAttemptActivity list = AppDriver.next(main, AllTheFirstAttemptActivity.class);
		ListView deals = (ListView) list.findViewById(R.id.myCustomListView);
		AppDriver.idleUntil(() -> rows(deals).size() == 10);
		assertEquals("首尝特惠", viewText(list, R.id.topbarTitle));
		assertTrue(rows(deals).get(0).contains("首尝·深层补水护理"));

		loadMore(deals);
		AppDriver.idleUntil(() -> rows(deals).size() == 11);
		assertTrue(rows(deals).get(0).contains("首尝·深层补水护理"));

		pull(deals);
		AppDriver.idleUntil(() -> rows(deals).size() == 10);
		clickRow(deals, 0);
		assertEquals("1", AppDriver.next(list, ProjectActivity.class).getIntent().getStringExtra("id"));
	}

	/**
	 * Buying deal 4 and starring shop 3 leave one ordered shop and one favourite. Each tab of the
	 * bookable screen then loads its own list.
	 */
	@Test
	public void bookableShopsShowRecommendedFavouriteAndOrderedShops() {
		assertTrue(AppDriver.logIn("13800138000", "123456").isFinishing());
		AppDriver.buy("4");
		ShopInfoActivity shop = AppDriver.open(ShopInfoActivity.class, "id", "3");
		AppDriver.idleUntil(() -> AppDriver.screenText(shop).contains("悦颜养生馆"));
		shop.findViewById(R.id.topbarRightTextView).performClick();
		AppDriver.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		MainActivity main = AppDriver.home().get();
		main.findViewById(R.id.toShowAllProject).performClick();
		AllCanAppointmentShopActivity screen = AppDriver.next(main, AllCanAppointmentShopActivity.class);
		ListView recommended = (ListView) screen.findViewById(R.id.recommendCustomListView);
		AppDriver.idleUntil(() -> rows(recommended).size() == 3);
		assertTrue(rows(recommended).get(0).contains("悦颜养生馆"));
		assertTrue(rows(recommended).get(2).contains("指尖美甲"));

		AppDriver.tap(screen, "我的收藏");
		AppDriver.idleUntil(() -> rows((ListView) screen.findViewById(R.id.myCollectionCustomListView)).size() == 1);
		ListView favourites = (ListView) screen.findViewById(R.id.myCollectionCustomListView);
		assertTrue(rows(favourites).get(0).contains("悦颜养生馆"));

		AppDriver.tap(screen, "我的订单");
		AppDriver.idleUntil(() -> rows((ListView) screen.findViewById(R.id.myOrderCustomListView)).size() == 1);
		ListView ordered = (ListView) screen.findViewById(R.id.myOrderCustomListView);
		assertTrue(rows(ordered).get(0).contains("指尖美甲"));
		// The ordered shop's row holds its own list of orders, read from a row view that the
		// adapter builds.
		ListView orders = (ListView) ordered.getAdapter().getView(ordered.getHeaderViewsCount(), null, ordered)
				.findViewById(R.id.shop_description3_bottom);
		assertEquals(1, rows(orders).size());
		assertTrue(rows(orders).get(0), rows(orders).get(0).contains("首尝·日式单色美甲"));
	}

	/**
	 * A shop search narrows the list to one row, and cancel restores three and hides the search
	 * content. On the deal list, paging, searching and cancelling all bring it back to its first
	 * ten rows. Switching tabs away and back also resets a paged list to ten.
	 */
	@Test
	public void foundTabPagesSearchesShopsAndDealsAndCancelReturnsToTheList() {
		MainActivity main = AppDriver.home().get();
		AppDriver.tap(main, "发现");
		AppDriver.idleUntil(() -> rows((ListView) main.findViewById(R.id.lv_showShopInfo)).size() == 3);
		ListView shops = (ListView) main.findViewById(R.id.lv_showShopInfo);
		main.findViewById(R.id.find).performClick();
		search(main, "指尖");
		AppDriver.idleUntil(() -> rows(shops).size() == 1);
		assertTrue(rows(shops).get(0).contains("淮海中路200号"));
		AppDriver.tap(main, "取消");
		AppDriver.idleUntil(() -> rows(shops).size() == 3);
		assertEquals(View.GONE, main.findViewById(R.id.showFindContent).getVisibility());

		// Switches to the deal list with raw touch events rather than performClick.
		touchUp(main.findViewById(R.id.rightTextView));
		AppDriver.idleUntil(() -> rows((ListView) main.findViewById(R.id.lv_showProjectInfo)).size() == 10);
		ListView deals = (ListView) main.findViewById(R.id.lv_showProjectInfo);
		loadMore(deals);
		AppDriver.idleUntil(() -> rows(deals).size() == 11);
		assertTrue(rows(deals).get(0).contains("首尝·深层补水护理"));
		assertTrue(rows(deals).get(10).contains("面部拨筋"));

		main.findViewById(R.id.find).performClick();
		search(main, "美甲");
		AppDriver.idleUntil(() -> rows(deals).size() == 4);
		for (String row : rows(deals)) {
			assertTrue(row, row.contains("美甲"));
		}

		AppDriver.tap(main, "取消");
		AppDriver.idleUntil(() -> rows(deals).size() == 10);

		loadMore(deals);
		AppDriver.idleUntil(() -> rows(deals).size() == 11);
		touchUp(main.findViewById(R.id.leftTextView));
		touchUp(main.findViewById(R.id.rightTextView));
		AppDriver.idleUntil(() -> rows((ListView) main.findViewById(R.id.lv_showProjectInfo)).size() == 10);
	}

	/**
	 * From Home's featured shop, checks the shop's details and deals, then each linked screen:
	 * services, technicians, and appraisals with their tag filters.
	 */
	@Test
	public void shopPageShowsDetailsDealsServicesTechniciansAndAppraisals() {
		MainActivity main = AppDriver.home().get();
		main.findViewById(R.id.include_shopDescription).performClick();
		ShopInfoActivity shop = AppDriver.next(main, ShopInfoActivity.class);
		AppDriver.idleUntil(() -> AppDriver.screenText(shop).contains("人均消费150元"));
		String screen = AppDriver.screenText(shop);
		assertTrue(screen, screen.contains("花语美容院\n美容院\n4.5分\n人均消费150元"));
		assertTrue(screen, screen.contains("停车场：地下停车场\n公共交通：地铁2号线人民广场站"));
		ListView deals = (ListView) shop.findViewById(R.id.discount_content);
		assertEquals(3, rows(deals).size());
		assertTrue(rows(deals).get(1).contains("全身精油SPA\n￥268"));
		clickRow(deals, 1);
		assertEquals("2", AppDriver.next(shop, ProjectActivity.class).getIntent().getStringExtra("id"));

		AppDriver.tap(shop, "服务项目");
		AllServicesActivity services = AppDriver.next(shop, AllServicesActivity.class);
		ListView offered = (ListView) services.findViewById(R.id.showServices);
		assertEquals("[WIFI, 停车, 刷卡, 茶饮]", rows(offered).toString());
		// Records the resource each service's tick image was created from. The expected list has
		// the unticked box only for the third service.
		List<Integer> ticks = new ArrayList<Integer>();
		for (int i = 0; i < 4; i++) {
			ticks.add(shadowOf(((ImageView) offered.getAdapter().getView(i, null, offered).findViewById(R.id.isHave))
					.getDrawable()).getCreatedFromResId());
		}
		int on = R.drawable.btn_checkbox_1;
		assertEquals(java.util.Arrays.asList(on, on, R.drawable.btn_checkbox_0, on), ticks);

		AppDriver.tap(shop, "服务人员");
		AllPeopleActivity people = AppDriver.next(shop, AllPeopleActivity.class);
		ListView technicians = (ListView) people.findViewById(R.id.showAllPeoples);
		AppDriver.idleUntil(() -> rows(technicians).size() == 2);
		assertTrue(rows(technicians).get(0), rows(technicians).get(0).contains("王技师\n4.8分\n服务次数120次"));
		assertTrue(rows(technicians).get(0), rows(technicians).get(0).contains("王技师手法很好。"));

		AppDriver.tap(shop, "门店评价");
		ClientAppraiseActivity appraisals = AppDriver.next(shop, ClientAppraiseActivity.class);
		ListView comments = (ListView) appraisals.findViewById(R.id.lv_client_appraise_list);
		AppDriver.idleUntil(() -> rows(comments).size() == 2);
		// Tags filter the appraisals: one comment has the first tag, none has the second, and the
		// all tag brings both back.
		AppDriver.tap(appraisals, "环境整洁");
		AppDriver.idleUntil(() -> rows(comments).size() == 1);
		assertTrue(rows(comments).get(0), rows(comments).get(0).contains("环境不错，就是等了挺久。"));
		AppDriver.tap(appraisals, "推销过多");
		AppDriver.idleUntil(() -> rows(comments).isEmpty());
		AppDriver.tap(appraisals, "全部");
		AppDriver.idleUntil(() -> rows(comments).size() == 2);
	}

	/**
	 * The featured deal's page shows price, shop and notice. Its picture-and-text page loads HTML
	 * whose image paths sit under the backend's image base.
	 */
	@Test
	public void dealPageShowsTheDealAndItsPictureAndTextDetails() {
		MainActivity main = AppDriver.home().get();
		main.findViewById(R.id.include_discountSescription).performClick();
		ProjectActivity deal = AppDriver.next(main, ProjectActivity.class);
		AppDriver.idleUntil(() -> AppDriver.screenText(deal).contains("南京东路100号"));
		String screen = AppDriver.screenText(deal);
		assertTrue(screen, screen.contains("首尝·深层补水护理\n39\n￥168\n立即购买\n首尝·深层补水护理\n60分钟深层补水"));
		assertTrue(screen, screen.contains("花语美容院\n南京东路100号"));
		// The notice is drawn in a WebView, so its HTML is read from the shadow's last
		// loadDataWithBaseURL call.
		assertTrue(shadowOf((android.webkit.WebView) deal.findViewById(R.id.notice_content))
				.getLastLoadDataWithBaseURL().data.contains("每位用户限购一次"));

		deal.findViewById(R.id.tuwen).performClick();
		ImageAndTextActivity details = AppDriver.next(deal, ImageAndTextActivity.class);
		assertEquals("图文详情", viewText(details, R.id.topbarTitle));
		String html = shadowOf((android.webkit.WebView) details.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
		// The uploaded picture's path in the details HTML appears joined to the backend's image
		// base.
		assertTrue(html, html.contains("深层清洁、补水导入、面膜。") && html.contains(server.imgBase() + "Uploads/deal.png"));
	}

	/**
	 * Stars shops 2 and 3 and deals 9, 10 and 11, then unstars deal 11. The favourites screen
	 * lists two shops and two deals, and on each tab a search narrows the list and cancel restores
	 * it.
	 */
	@Test
	public void starsAddAndRemoveFavouritesThatTheFavouritesScreenListsSearchesAndRestores() {
		assertTrue(AppDriver.logIn("13800138000", "123456").isFinishing());
		for (String id : new String[] { "2", "3" }) {
			ShopInfoActivity shop = AppDriver.open(ShopInfoActivity.class, "id", id);
			AppDriver.idleUntil(() -> AppDriver.screenText(shop).contains("人均消费"));
			assertEquals("收藏成功", star(shop));
		}
		for (String id : new String[] { "9", "10", "11" }) {
			assertEquals("收藏成功", star(AppDriver.openDeal(id)));
		}
		ProjectActivity again = AppDriver.open(ProjectActivity.class, "id", "11");
		// Waits until the reopened page shows the starred drawable, after which the tap is
		// expected to answer with the unstar toast.
		AppDriver.idleUntil(() -> shadowOf(((ImageView) again.findViewById(R.id.topbarRightTextView)).getDrawable())
				.getCreatedFromResId() == R.drawable.btn_shoucang_enter);
		assertEquals("取消收藏成功", star(again));

		MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
		ListView shops = (ListView) mine.findViewById(R.id.lv_showShopInfo);
		AppDriver.idleUntil(() -> rows(shops).size() == 2);
		assertTrue(rows(shops).get(0).contains("悦颜养生馆"));
		search(mine, "指尖");
		AppDriver.idleUntil(() -> rows(shops).size() == 1);
		assertTrue(rows(shops).get(0).contains("指尖美甲"));
		AppDriver.tap(mine, "取消");
		AppDriver.idleUntil(() -> rows(shops).size() == 2);
		assertTrue(rows(shops).get(1).contains("指尖美甲"));

		AppDriver.tap(mine, "项目");
		AppDriver.idleUntil(() -> rows((ListView) mine.findViewById(R.id.lv_showProjectInfo)).size() == 2);
		ListView deals = (ListView) mine.findViewById(R.id.lv_showProjectInfo);
		assertTrue(rows(deals).get(0).contains("手绘款美甲"));
		assertTrue(rows(deals).get(1).contains("法式渐变美甲"));
		search(mine, "手绘");
		AppDriver.idleUntil(() -> rows(deals).size() == 1);
		assertTrue(rows(deals).get(0).contains("手绘款美甲"));
		AppDriver.tap(mine, "取消");
		AppDriver.idleUntil(() -> rows(deals).size() == 2);
	}

	/** Taps the page's favourite star and returns the toast its reply shows. */
	static String star(Activity page) {
		// Reset first so that an earlier toast is never taken for this tap's reply. The wait ends
		// on the first toast shown after the tap.
		ShadowToast.reset();
		page.findViewById(R.id.topbarRightTextView).performClick();
		AppDriver.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	// ---- helpers ----

	static String viewText(Activity activity, int id) {
		// Casts to TextView, so an id naming any other kind of view throws ClassCastException.
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text each data row of the list shows, headers and footers left out. */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		// A list that has no adapter yet reads as having no rows, so idleUntil can poll it before
		// any data arrives.
		if (list == null || list.getAdapter() == null) {
			return out;
		}
		// Skips header views at the start and footer views at the end. With one header, one footer
		// and an adapter count of 5, rows come from positions 1 to 3. Each row view is freshly
		// built by the adapter.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.add(AppDriver.screenText(list.getAdapter().getView(i, null, list)).trim());
		}
		return out;
	}

	static void clickRow(ListView list, int row) {
		// Adds the header count so that row 0 is the first data row. The same number is passed as
		// both position and id.
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Taps the list's footer, "点击加载更多". */
	static void loadMore(ListView list) {
		// Builds the last adapter position, the footer, and clicks it directly.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** Drags the list down from its top and lets go. */
	static void pull(ListView list) {
		// All events are at x 50: down at y 10, moves to y 20 and then y 400, and release at y
		// 400, spread across 30 ms.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 20, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	static void touchUp(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
		// The condition is true from the start. The call is made for the waiting it does, not for
		// the check.
		AppDriver.idleUntil(() -> true);
	}

	/** Types the keyword in the screen's search box and presses the keyboard's search key. */
	static void search(Activity activity, String keyword) {
		EditText box = (EditText) activity.findViewById(R.id.findEditText);
		box.setText(keyword);
		// Fires the search action directly on the box, so no keyboard is needed.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** The text of every window shown, popups included. */
	static String windowsText() {
		StringBuilder out = new StringBuilder();
		// Covers every root view the window manager holds, so text in dialogs and popup windows is
		// included alongside the activity's own.
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			out.append(AppDriver.screenText(root));
		}
		return out.toString();
	}
}
