package com.lantezo.client;

import static com.lantezo.client.BrowseTest.loadMore;
import static com.lantezo.client.BrowseTest.rows;
import static com.lantezo.client.BrowseTest.search;
import static com.lantezo.client.BrowseTest.windowsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantezo.backend.BackendServer;
import com.lantezo.client.activity.AllCanAppointmentShopActivity;
import com.lantezo.client.activity.AppointmentActivity;
import com.lantezo.client.activity.LoginActivity;
import com.lantezo.client.activity.MainActivity;
import com.lantezo.client.activity.MyCollectionActivity;
import com.lantezo.client.activity.ProjectActivity;
import com.lantezo.client.activity.ShopInfoActivity;
import com.lantezo.xmc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the browsing jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRulesTest {

	private BackendServer server;

	@Before
	public void setUp() {
		server = AppDriver.startBackend();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void aGuestTappingAStarIsSentToLogInAndTheNextTapSavesTheFavourite() {
		ShopInfoActivity shop = AppDriver.open(ShopInfoActivity.class, "id", "1");
		AppDriver.idleUntil(() -> AppDriver.screenText(shop).contains("人均消费150元"));
		shop.findViewById(R.id.topbarRightTextView).performClick();
		LoginActivity login = AppDriver.next(shop, LoginActivity.class);

		ProjectActivity deal = AppDriver.open(ProjectActivity.class, "id", "1");
		AppDriver.idleUntil(() -> AppDriver.screenText(deal).contains("南京东路100号"));
		deal.findViewById(R.id.topbarRightTextView).performClick();
		assertNotNull(AppDriver.next(deal, LoginActivity.class));
		AppDriver.wait(1);
		assertNull(ShadowToast.getTextOfLatestToast());

		assertTrue(AppDriver.logIn(login, "13800138000", "123456").isFinishing());
		assertEquals("收藏成功", BrowseTest.star(shop));
		assertEquals("收藏成功", BrowseTest.star(deal));
	}

	@Test
	public void aNestedOrdersBookingNamesItsShop() {
		assertTrue(AppDriver.logIn("13800138000", "123456").isFinishing());
		AppDriver.buy("4");
		AllCanAppointmentShopActivity screen = Robolectric.buildActivity(AllCanAppointmentShopActivity.class).setup().get();
		AppDriver.tap(screen, "我的订单");
		ListView ordered = (ListView) screen.findViewById(R.id.myOrderCustomListView);
		AppDriver.idleUntil(() -> rows(ordered).size() == 1);
		ListView orders = (ListView) ordered.getAdapter().getView(ordered.getHeaderViewsCount(), null, ordered)
				.findViewById(R.id.shop_description3_bottom);
		orders.getAdapter().getView(0, null, orders).findViewById(R.id.appointment).performClick();
		AppointmentActivity booking = AppDriver.next(screen, AppointmentActivity.class);
		assertEquals("指尖美甲", BrowseTest.viewText(booking, R.id.shop));
	}

	@Test
	public void aFailedLoadMoreOfMyOrderedOrFavouriteShopsSaysSoAndEnds() {
		assertTrue(AppDriver.logIn("13800138000", "123456").isFinishing());
		AllCanAppointmentShopActivity screen = Robolectric.buildActivity(AllCanAppointmentShopActivity.class).setup().get();
		AppDriver.tap(screen, "我的订单");
		AppDriver.idleUntil(() -> AppDriver.screenText(screen).contains("暂无订单"));
		OrderRulesTest.failLoadMore(server, (ListView) screen.findViewById(R.id.myOrderCustomListView));
		AppDriver.tap(screen, "我的收藏");
		AppDriver.idleUntil(() -> AppDriver.screenText(screen).contains("暂无收藏的门店"));
		OrderRulesTest.failLoadMore(server, (ListView) screen.findViewById(R.id.myCollectionCustomListView));
	}

	@Test
	public void aStaleLoginsReplyThatComesAfterMyOrderedAndFavouriteShopsAreGoneIsDropped() throws Exception {
		assertTrue(AppDriver.logIn("13800138000", "123456").isFinishing());
		ActivityController<AllCanAppointmentShopActivity> controller = Robolectric.buildActivity(AllCanAppointmentShopActivity.class).setup();
		AllCanAppointmentShopActivity screen = controller.get();
		AppDriver.tap(screen, "我的收藏");
		AppDriver.idleUntil(() -> AppDriver.screenText(screen).contains("暂无收藏的门店"));
		AppDriver.tap(screen, "我的订单");
		AppDriver.idleUntil(() -> AppDriver.screenText(screen).contains("暂无订单"));
		OrderRulesTest.logInElsewhere(server);
		int shown = ShadowDialog.getShownDialogs().size();
		BrowseTest.pull((ListView) screen.findViewById(R.id.myOrderCustomListView));
		BrowseTest.pull((ListView) screen.findViewById(R.id.myCollectionCustomListView));
		controller.pause().stop().destroy();
		AppDriver.idleUntil(() -> ShadowDialog.getShownDialogs().size() == shown + 2
				&& ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void anEmptySearchKeywordIsRefusedOnFoundAndOnFavourites() {
		MainActivity main = AppDriver.home().get();
		AppDriver.tap(main, "发现");
		AppDriver.idleUntil(() -> rows((ListView) main.findViewById(R.id.lv_showShopInfo)).size() == 3);
		main.findViewById(R.id.find).performClick();
		search(main, "");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		AppDriver.wait(1);
		assertEquals(3, rows((ListView) main.findViewById(R.id.lv_showShopInfo)).size());

		assertTrue(AppDriver.logIn("13800138000", "123456").isFinishing());
		ShadowToast.reset();
		MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
		search(mine, "");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSearchWithoutHitsSaysThereIsNoData() {
		MainActivity main = AppDriver.home().get();
		AppDriver.tap(main, "发现");
		AppDriver.idleUntil(() -> rows((ListView) main.findViewById(R.id.lv_showShopInfo)).size() == 3);
		main.findViewById(R.id.find).performClick();
		search(main, "理发");
		AppDriver.idleUntil(() -> windowsText().contains("暂无数据"));
		assertEquals(3, rows((ListView) main.findViewById(R.id.lv_showShopInfo)).size());
	}

	@Test
	public void anEmptyPageEndsLoadMoreQuietlyKeepingTheRows() {
		MainActivity main = AppDriver.home().get();
		AppDriver.tap(main, "发现");
		ListView[] shops = new ListView[1];
		AppDriver.idleUntil(() -> rows(shops[0] = (ListView) main.findViewById(R.id.lv_showShopInfo)).size() == 3);
		loadMore(shops[0]);
		AppDriver.idleUntil(() -> "点击加载更多".equals(footerText(shops[0])));
		assertEquals(3, rows(shops[0]).size());
		assertFalse(windowsText().contains("暂无数据"));
		assertEquals(android.view.View.GONE, main.findViewById(R.id.rl_fund_null_mendian).getVisibility());
	}

	@Test
	public void offlineHomeShowsTheLastStoredReplyWithItsCachedPictures() {
		MainActivity online = AppDriver.home().get();
		ImageView slide = (ImageView) online.findViewById(R.id.aYuanOfExperience_img);
		AppDriver.idleUntil(() -> slide.getDrawable() != null);
		server.stop();
		server = null;
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);

		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		String screen = AppDriver.screenText(offline);
		assertTrue(screen, screen.contains("一元体验\n今日主题:夏日补水季"));
		assertTrue(screen, screen.contains("首尝·深层补水护理\n花语美容院\n￥39"));
		assertNotNull(((android.graphics.drawable.BitmapDrawable) ((ImageView) offline
				.findViewById(R.id.aYuanOfExperience_img)).getDrawable()).getBitmap());
	}

	@Test
	public void anOfflineDealOrShopShowsWhyAndTheDealCannotBeBought() {
		ProjectActivity deal = AppDriver.open(ProjectActivity.class, "id", "7");
		AppDriver.idleUntil(() -> windowsText().contains("已下线"));
		assertFalse(deal.findViewById(R.id.buy).isEnabled());

		AppDriver.open(ShopInfoActivity.class, "id", "4");
		AppDriver.idleUntil(() -> windowsText().contains("门店下线"));
	}

	static String footerText(ListView list) {
		return ((android.widget.TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list))
				.getText().toString();
	}
}
