/*
 * Checks the rules and error paths behind the browsing screens against a local backend. These
 * cover a guest being sent to log in, empty keywords and empty pages, failed or refused requests,
 * replies that arrive after their screen is gone, and offline starts from the stored Home reply.
 * setUp starts a fresh backend for each test, and tearDown stops it unless the test has already
 * stopped it and cleared the field. Several tests point the shared static StaticConst.IP at the
 * backend's image base, or at a held socket, so that list requests fail or wait, then set it back
 * before expecting a success. Row, pull, load-more and window-text helpers come from BrowseTest.
 */
package com.lantezo.client;

import static com.lantezo.client.BrowseTest.loadMore;
import static com.lantezo.client.BrowseTest.pull;
import static com.lantezo.client.BrowseTest.rows;
import static com.lantezo.client.BrowseTest.search;
import static com.lantezo.client.BrowseTest.touchUp;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantezo.backend.BackendServer;
import com.lantezo.client.activity.AllCanAppointmentShopActivity;
import com.lantezo.client.activity.AllPeopleActivity;
import com.lantezo.client.activity.AppointmentActivity;
import com.lantezo.client.activity.ClientAppraiseActivity;
import com.lantezo.client.activity.LoginActivity;
import com.lantezo.client.activity.MainActivity;
import com.lantezo.client.activity.MyCollectionActivity;
import com.lantezo.client.activity.ProjectActivity;
import com.lantezo.client.activity.ShopInfoActivity;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import org.json.JSONArray;
import org.json.JSONObject;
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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** The rules and error paths the browsing jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRulesTest {

	/**
	 * Null only after a test has stopped the backend itself, which is why tearDown checks it.
	 */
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

	/**
	 * The guest's star on the shop opens login, and the star on the deal opens login again.
	 * Logging in through the first login screen finishes that screen, and after that both stars
	 * save.
	 */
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
		// Waits a moment to show that the redirect to login is not followed by any toast.
		AppDriver.wait(1);
		assertNull(ShadowToast.getTextOfLatestToast());

		// Uses the login screen opened by the shop's star rather than a new one.
		assertTrue(AppDriver.logIn(login, "13800138000", "123456").isFinishing());
		assertEquals("收藏成功", BrowseTest.star(shop));
		assertEquals("收藏成功", BrowseTest.star(deal));
	}

	/**
	 * Buying deal 4 produces one ordered shop with a single nested order. That nested order's
	 * booking button must carry the shop's name to the booking screen.
	 */
	@Test
	public void aNestedOrdersBookingNamesItsShop() {
		assertTrue(AppDriver.logIn("13800138000", "123456").isFinishing());
		AppDriver.buy("4");
		AllCanAppointmentShopActivity screen = Robolectric.buildActivity(AllCanAppointmentShopActivity.class).setup().get();
		AppDriver.tap(screen, "我的订单");
		ListView ordered = (ListView) screen.findViewById(R.id.myOrderCustomListView);
		AppDriver.idleUntil(() -> rows(ordered).size() == 1);
		// The first data row sits after the headers. Its inner order list is reached through a row
		// view built by the adapter.
		ListView orders = (ListView) ordered.getAdapter().getView(ordered.getHeaderViewsCount(), null, ordered)
				.findViewById(R.id.shop_description3_bottom);
		orders.getAdapter().getView(0, null, orders).findViewById(R.id.appointment).performClick();
		AppointmentActivity booking = AppDriver.next(screen, AppointmentActivity.class);
		assertEquals("指尖美甲", BrowseTest.viewText(booking, R.id.shop));
	}

	/**
	 * Both tabs start empty. OrderRulesTest.failLoadMore then makes a load-more fail on each list
	 * in turn.
	 */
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

	/**
	 * Logging in elsewhere refuses this session, so both pulls get a refusal. The screen is
	 * destroyed before those replies are handled.
	 */
	@Test
	public void aStaleLoginsReplyThatComesAfterMyOrderedAndFavouriteShopsAreGoneIsDropped() throws Exception {
		assertTrue(AppDriver.logIn("13800138000", "123456").isFinishing());
		ActivityController<AllCanAppointmentShopActivity> controller = Robolectric.buildActivity(AllCanAppointmentShopActivity.class).setup();
		AllCanAppointmentShopActivity screen = controller.get();
		AppDriver.tap(screen, "我的收藏");
		AppDriver.idleUntil(() -> AppDriver.screenText(screen).contains("暂无收藏的门店"));
		AppDriver.tap(screen, "我的订单");
		AppDriver.idleUntil(() -> AppDriver.screenText(screen).contains("暂无订单"));
		AppDriver.logInElsewhere(server, "13800138000", "123456");
		// Dialog count before the pulls. The wait below expects exactly two more dialogs and none
		// still showing, so neither late reply leaves a dialog open on the destroyed screen.
		int shown = ShadowDialog.getShownDialogs().size();
		BrowseTest.pull((ListView) screen.findViewById(R.id.myOrderCustomListView));
		BrowseTest.pull((ListView) screen.findViewById(R.id.myCollectionCustomListView));
		controller.pause().stop().destroy();
		AppDriver.idleUntil(() -> ShadowDialog.getShownDialogs().size() == shown + 2
				&& ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	/**
	 * An empty keyword only shows a toast: after a wait, Found still has its three rows. The same
	 * toast appears on the favourites screen.
	 */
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
		// Reset so the favourites check reads its own toast rather than the one left from Found.
		ShadowToast.reset();
		MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
		search(mine, "");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A keyword with no hits shows the no-data message in some window and leaves the three
	 * unfiltered rows in place.
	 */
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

	/**
	 * The backend has three shops, so the second page comes back empty. The footer returns to its
	 * idle text, the rows stay, and neither the no-data message nor the empty-shop view appears.
	 */
	@Test
	public void anEmptyPageEndsLoadMoreQuietlyKeepingTheRows() {
		MainActivity main = AppDriver.home().get();
		AppDriver.tap(main, "发现");
		// A one-element array lets the lambda assign the list and also read it afterwards, since a
		// captured local must be effectively final.
		ListView[] shops = new ListView[1];
		AppDriver.idleUntil(() -> rows(shops[0] = (ListView) main.findViewById(R.id.lv_showShopInfo)).size() == 3);
		loadMore(shops[0]);
		AppDriver.idleUntil(() -> "点击加载更多".equals(footerText(shops[0])));
		assertEquals(3, rows(shops[0]).size());
		assertFalse(windowsText().contains("暂无数据"));
		assertEquals(View.GONE, main.findViewById(R.id.rl_fund_null_mendian).getVisibility());
	}

	/**
	 * Home stores its reply while online. With the backend stopped and the network reported down,
	 * a new MainActivity must draw the same text and show a bitmap for the slide.
	 */
	@Test
	public void offlineHomeShowsTheLastStoredReplyWithItsCachedPictures() {
		MainActivity online = AppDriver.home().get();
		ImageView slide = (ImageView) online.findViewById(R.id.aYuanOfExperience_img);
		// Waits for the slide picture to load before the backend stops.
		AppDriver.idleUntil(() -> slide.getDrawable() != null);
		server.stop();
		// Cleared so that tearDown does not stop the backend a second time.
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

	/**
	 * In the backend's data, deal 7 and shop 4 are offline. The offline deal's buy button is
	 * disabled. The offline shop's deals link starts nothing, but its staff and appraisal links
	 * still pass the shop id, under the extras store_id and storeId.
	 */
	@Test
	public void anOfflineDealOrShopShowsWhyAndTheDealCannotBeBought() {
		ProjectActivity deal = AppDriver.open(ProjectActivity.class, "id", "7");
		AppDriver.idleUntil(() -> windowsText().contains("已下线"));
		assertFalse(deal.findViewById(R.id.buy).isEnabled());

		ShopInfoActivity shop = AppDriver.open(ShopInfoActivity.class, "id", "4");
		AppDriver.idleUntil(() -> windowsText().contains("门店下线"));
		shop.findViewById(R.id.projects).performClick();
		assertNull(shadowOf(shop).getNextStartedActivity());
		shop.findViewById(R.id.employees).performClick();
		assertEquals("4", AppDriver.next(shop, AllPeopleActivity.class).getIntent().getStringExtra("store_id"));
		shop.findViewById(R.id.evaluation).performClick();
		assertEquals("4", AppDriver.next(shop, ClientAppraiseActivity.class).getIntent().getStringExtra("storeId"));
	}

	/**
	 * Takes the stored Home reply and sets the appointment.oredrinfo of the third info entry to an
	 * empty array. It then starts offline, so the edited cache is what gets drawn.
	 */
	@Test
	public void homeShowsNoOrderRowForAFeaturedShopWithAnEmptyOrderList() throws Exception {
		AppDriver.home();
		Context app = RuntimeEnvironment.getApplication();
		JSONObject reply = new JSONObject(UserPreferences.getMainCache(app));
		reply.getJSONArray("info").getJSONObject(2).getJSONObject("appointment").put("oredrinfo", new JSONArray());
		UserPreferences.saveMainCache(app, reply.toString());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);

		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The shop still shows with its booking button, but the order row is hidden.
		assertTrue(AppDriver.screenText(offline).contains("花语美容院\n￥150/人\n预约"));
		assertEquals(View.GONE, offline.findViewById(R.id.main_order).getVisibility());
	}

	/**
	 * The server socket accepts connections but answers nothing until the test chooses to, so the
	 * test controls when and in what order each reply arrives. Home's reply comes after the user
	 * has moved to Found, and the recommended reply comes after the bookable screen is destroyed.
	 * Only Found's own failure may show a toast.
	 */
	@Test
	public void repliesThatComeAfterTheUserLeftHomeOrTheBookableShopsAreDropped() throws Exception {
		// Backlog of 10 and a 10-second accept timeout, so a request that never comes fails the
		// test instead of hanging it.
		ServerSocket held = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
		held.setSoTimeout(10000);
		// Sends every API request to the held socket for the rest of this test.
		StaticConst.IP = "http://127.0.0.1:" + held.getLocalPort() + "/sample/api.php/";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each accept blocks until the screen started just before has sent its request, which ties
		// each socket to one screen.
		Socket home = held.accept();
		AppDriver.tap(main, "发现");
		Socket shops = held.accept();
		ActivityController<AllCanAppointmentShopActivity> bookable = Robolectric
				.buildActivity(AllCanAppointmentShopActivity.class).setup();
		Socket recommended = held.accept();
		// The bookable screen is gone before its reply is written.
		bookable.pause().stop().destroy();

		answer(home, "500 Internal Server Error", "");
		answer(recommended, "200 OK", "{\"result\":\"fail\",\"code\":\"99\"}");
		// Found's own failure comes last, so the replies above have been handled once it shows.
		answer(shops, "500 Internal Server Error", "");
		AppDriver.idleUntil(() -> "failed..".equals(ShadowToast.getTextOfLatestToast()));
		// One toast in total: neither dropped reply showed anything.
		assertEquals(1, ShadowToast.shownToastCount());
		held.close();
	}

	/**
	 * Pointing StaticConst.IP at the image base makes the next list request fail. A failed pull
	 * returns the header to its idle text and keeps the three rows. A failed load-more returns the
	 * footer to idle, and the next load-more asks for that same page, so the deals list grows from
	 * 10 to 11 rather than skipping a page.
	 */
	@Test
	public void listsWhoseRequestFailsStopTheirSpinnerKeepTheirRowsAndAskForThatPageAgain() throws Exception {
		MainActivity main = AppDriver.home().get();
		AppDriver.tap(main, "发现");
		ListView[] shops = new ListView[1];
		AppDriver.idleUntil(() -> rows(shops[0] = (ListView) main.findViewById(R.id.lv_showShopInfo)).size() == 3);
		String api = StaticConst.IP;
		StaticConst.IP = server.imgBase();
		pull(shops[0]);
		AppDriver.idleUntil(() -> "下拉刷新".equals(headerText(shops[0])));
		assertEquals("failed..", ShadowToast.getTextOfLatestToast());
		assertEquals(3, rows(shops[0]).size());

		StaticConst.IP = api;
		// Switches Found to its deal list with raw touch events rather than performClick.
		touchUp(main.findViewById(R.id.rightTextView));
		AppDriver.idleUntil(() -> rows((ListView) main.findViewById(R.id.lv_showProjectInfo)).size() == 10);
		ListView deals = (ListView) main.findViewById(R.id.lv_showProjectInfo);
		StaticConst.IP = server.imgBase();
		loadMore(deals);
		AppDriver.idleUntil(() -> "点击加载更多".equals(footerText(deals)));
		StaticConst.IP = api;
		loadMore(deals);
		AppDriver.idleUntil(() -> rows(deals).size() == 11);

		AllCanAppointmentShopActivity bookable = Robolectric.buildActivity(AllCanAppointmentShopActivity.class).setup().get();
		ListView recommended = (ListView) bookable.findViewById(R.id.recommendCustomListView);
		AppDriver.idleUntil(() -> rows(recommended).size() == 3);
		StaticConst.IP = server.imgBase();
		pull(recommended);
		AppDriver.idleUntil(() -> "下拉刷新".equals(headerText(recommended)));
		assertEquals(3, rows(recommended).size());
	}

	/**
	 * Stars two shops. A pull that fails and a pull refused because the account logged in
	 * elsewhere both leave the two rows, and the refusal also shows the re-login popup.
	 */
	@Test
	public void favouritesKeepTheirRowsWhenARefreshFailsOrIsRefused() throws Exception {
		assertTrue(AppDriver.logIn("13800138000", "123456").isFinishing());
		for (String id : new String[] { "2", "3" }) {
			ShopInfoActivity shop = AppDriver.open(ShopInfoActivity.class, "id", id);
			AppDriver.idleUntil(() -> AppDriver.screenText(shop).contains("人均消费"));
			assertEquals("收藏成功", BrowseTest.star(shop));
		}
		MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
		ListView shops = (ListView) mine.findViewById(R.id.lv_showShopInfo);
		AppDriver.idleUntil(() -> rows(shops).size() == 2);
		String api = StaticConst.IP;
		StaticConst.IP = server.imgBase();
		pull(shops);
		AppDriver.idleUntil(() -> "下拉刷新".equals(headerText(shops)));
		assertEquals(2, rows(shops).size());

		StaticConst.IP = api;
		AppDriver.logInElsewhere(server, "13800138000", "123456");
		pull(shops);
		AppDriver.idleUntil(() -> AppDriver.popupText(mine) != null);
		assertEquals("用该帐号已在其他设备登录，请重新登录", AppDriver.popupText(mine));
		assertEquals(2, rows(shops).size());
	}

	/** Answers the request held on the socket, then waits until the app has read it and hung up. */
	private static void answer(Socket request, String status, String body) throws IOException {
		// The reply carries an exact Content-Length and Connection: close, so the app can read the
		// complete body and then hang up.
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		OutputStream out = request.getOutputStream();
		out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(bytes);
		out.flush();
		// Ten-second read timeout: if the app never hangs up, the drain below ends with an
		// exception instead of blocking.
		request.setSoTimeout(10000);
		InputStream in = request.getInputStream();
		// Reading to end of stream also consumes the request that was left unread on the socket.
		while (in.read() != -1) {
			// the request the app sent, up to its hanging up
		}
		// Closed only after the app has hung up, so the reply is never cut short.
		request.close();
	}

	/**
	 * The pull-to-refresh header is adapter position 0 and is cast to a TextView.
	 */
	private static String headerText(ListView list) {
		return ((android.widget.TextView) list.getAdapter().getView(0, null, list)).getText().toString();
	}

	/**
	 * The load-more footer is the adapter's last position. An adapter with count 12 gives position
	 * 11.
	 */
	static String footerText(ListView list) {
		return ((android.widget.TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list))
				.getText().toString();
	}
}
