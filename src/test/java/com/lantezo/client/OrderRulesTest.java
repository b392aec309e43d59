/*
 * Drives the app's screens against a locally started backend to check where buying, booking, time
 * edits, cancels, evaluations and paged order lists refuse a request or recover from one. Each
 * test gets a fresh backend, logs the first user in before it runs, and stops the backend
 * afterwards. The tests use OrderTest's helpers to open booking, time-picker and evaluation
 * screens and to have the shop consume orders. They use AppDriver to tap, type and wait. Every
 * check after a tap waits through idleUntil, because backend replies arrive asynchronously.
 * failLoadMore points StaticConst.IP elsewhere for one request and then restores it.
 */
package com.lantezo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lantezo.backend.BackendServer;
import com.lantezo.client.activity.AYuanOfExperienceActivity;
import com.lantezo.client.activity.AppointmentActivity;
import com.lantezo.client.activity.EditTimeActivity;
import com.lantezo.client.activity.EvaluationActivity;
import com.lantezo.client.activity.MainActivity;
import com.lantezo.client.activity.MyOrderActivity;
import com.lantezo.client.activity.ProjectActivity;
import com.lantezo.client.activity.SelectTimeActivity;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The refusals the buying, booking and evaluation jobs rest on, as the user sees them. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

	/**
	 * Started fresh by setUp and stopped by tearDown, so no test sees another test's orders or
	 * bookings.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		server = AppDriver.startBackend();
		// The login screen must finish; if it did not, the later requests would carry no user id
		// or token.
		assertTrue(AppDriver.logIn("13800138000", "123456").isFinishing());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void buyingIsRefusedForASoldOutDealAndForAFirstTryDealBoughtBefore() {
		AYuanOfExperienceActivity theme = Robolectric.buildActivity(AYuanOfExperienceActivity.class,
				new Intent().putExtra("activity_id", "1").putExtra("activityType", "一元体验")).setup().get();
		// The themed list loads from the backend, so the row is awaited before its "抢购" button is
		// tapped.
		AppDriver.idleUntil(() -> OrderTest.row(theme, "花语美容院") != null);
		AppDriver.viewWithText(OrderTest.row(theme, "花语美容院"), "抢购").performClick();
		AppDriver.idleUntil(() -> "项目人数已满".equals(AppDriver.popupText(theme)));

		AppDriver.buy("1");
		ProjectActivity again = AppDriver.openDeal("1");
		again.findViewById(R.id.buy).performClick();
		AppDriver.idleUntil(() -> "已购买过".equals(AppDriver.popupText(again)));
		// A refused purchase stays on the deal page instead of starting the payment screen.
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void bookingAsksForATimeAndAFullSlotCanNeitherBePickedNorTaken() {
		AppointmentActivity mine = OrderTest.appointment("1", "花语美容院", null);
		AppDriver.tap(mine, "提交预约");
		AppDriver.idleUntil(() -> "请选择服务时间".equals(AppDriver.popupText(mine)));
		// The refusal popup is the application's latest popup window; its "确定" button dismisses
		// it.
		AppDriver.viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
				"确定").performClick();
		// The slot is only picked here, not submitted, so it is still free when the second user
		// books it below.
		OrderTest.pick(mine, OrderTest.openTimes(mine), R.id.time0_3);

		// Logging in as a second user leaves the first booking screen open, still holding its
		// picked slot.
		assertTrue(AppDriver.logIn("13900139000", "123456").isFinishing());
		OrderTest.book(OrderTest.appointment("1", "花语美容院", null), R.id.time0_3);
		SelectTimeActivity times = OrderTest.openTimes(OrderTest.appointment("1", "花语美容院", null));
		assertTrue(AppDriver.screenText(times.findViewById(R.id.time0_3)).contains("已满"));
		// A full slot has no click listener, so tapping it cannot pick it.
		assertFalse(times.findViewById(R.id.time0_3).hasOnClickListeners());

		// The first user logs back in, so the old screen's submit goes out with that user's token.
		assertTrue(AppDriver.logIn("13800138000", "123456").isFinishing());
		AppDriver.tap(mine, "提交预约");
		AppDriver.idleUntil(() -> "预约已满".equals(AppDriver.popupText(mine)));
		assertFalse(mine.isFinishing());
	}

	@Test
	public void aTimeChangedFromTheAllTabShowsInThatTabsRow() throws Exception {
		OrderTest.book(OrderTest.appointment("1", "花语美容院", null), R.id.time0_0);
		ActivityController<MainActivity> controller = OrderTest.mainOnTab(3);
		MainActivity main = controller.get();
		AppDriver.idleUntil(() -> OrderTest.row(main, "花语美容院") != null);
		AppDriver.tap(main, "全部");
		AppDriver.idleUntil(() -> OrderTest.row(main, "修改时间") != null);
		AppDriver.tap(main, "修改时间");
		EditTimeActivity edit = AppDriver.next(main, EditTimeActivity.class);
		// Pausing the main screen matches the edit screen covering it; the resume below triggers
		// the tab's reload.
		controller.pause();
		AppDriver.idleUntil(() -> AppDriver.screenText(edit).contains("可预约"));
		edit.findViewById(R.id.time1_1).performClick();
		// The backend takes the edit before the tab reloads, as it does for a user who comes back
		// after the tap; the edit's reply is still unhandled when the tab resumes.
		String mine = "type=1&p=1&user_id=" + UserPreferences.getUserId(main) + "&login_token="
				+ UserPreferences.getLoginToken(main);
		// Polls the appointment list every 20 ms, for up to 10 seconds, until it shows the new
		// slot; time1_1 is read as day(5) at 11:00.
		for (long end = System.currentTimeMillis() + 10000; !AppDriver.post(server, "GetMyAppointment", mine)
				.contains(OrderTest.day(5) + " 11:00"); Thread.sleep(20)) {
			assertTrue("the backend did not take the edit in time", System.currentTimeMillis() < end);
		}
		controller.resume();
		AppDriver.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// day(5).substring(5) drops the year and its dash, leaving the MM-dd form that the row
		// shows.
		AppDriver.idleUntil(() -> OrderTest.row(main, "预约时间：" + OrderTest.day(5).substring(5) + " 11:00") != null);
	}

	@Test
	public void aDayPickedFromThePopupsLoadsThatDaysTimes() {
		EditTimeActivity edit = Robolectric.buildActivity(EditTimeActivity.class,
				new Intent().putExtra("appointmentId", "1").putExtra("shopId", "1")).setup().get();
		AppDriver.idleUntil(() -> AppDriver.screenText(edit).contains("可预约"));
		edit.findViewById(R.id.selectYear).performClick();
		// The last year, then its last month (never this one), then the 5th.
		for (int pick = 0; pick < 3; pick++) {
			ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
					.getContentView().findViewById(R.id.showTimeListView);
			// The first two picks take each list's last entry. The third takes index 4, which the
			// title check below expects to be the 5th day.
			options.performItemClick(null, pick < 2 ? options.getCount() - 1 : 4, 0);
		}
		TextView firstDay = (TextView) edit.findViewById(R.id.time0_title);
		AppDriver.idleUntil(() -> firstDay.getText().toString().startsWith("05日"));
	}

	@Test
	@Config(qualifiers = "h1000dp")
	public void twoCancelsSentBeforeEitherReplyRemoveTheirOwnRows() {
		for (int slot : new int[] { R.id.time0_0, R.id.time0_1, R.id.time0_2, R.id.time0_3 }) {
			OrderTest.book(OrderTest.appointment("1", "花语美容院", null), slot);
		}
		MainActivity main = OrderTest.mainOnTab(3).get();
		AppDriver.idleUntil(() -> shown(main, "取消预约").size() == 4);
		// Captured before the cancels: the two rows that must remain, in order, once the third and
		// fourth are cancelled.
		String kept = texts(shown(main, "预约时间：").subList(0, 2));
		shown(main, "取消预约").get(2).performClick();
		shown(main, "取消预约").get(3).performClick();
		AppDriver.idleUntil(() -> shown(main, "取消预约").size() == 2);
		assertEquals(kept, texts(shown(main, "预约时间：")));

		AppDriver.tap(main, "全部");
		AppDriver.idleUntil(() -> shown(main, "预约时间：").size() == 4);
		shown(main, "取消预约").get(0).performClick();
		shown(main, "取消预约").get(1).performClick();
		AppDriver.idleUntil(() -> shown(main, "预约时间：").size() == 2);
		// On the "全部" tab the cancelled rows stay listed; the collected status texts must be
		// exactly two "已取消".
		assertEquals("已取消\n已取消\n", texts(shown(main, "已")));
	}

	/** The shown views of the shown list whose text starts with the prefix, top to bottom. */
	private static List<TextView> shown(MainActivity main, String prefix) {
		List<TextView> found = new ArrayList<TextView>();
		collect(OrderTest.find(main.getWindow().getDecorView(), ListView.class), prefix, found);
		return found;
	}

	/**
	 * Appends a newline after each text: views "a" and "b" give "a\nb\n", and an empty list gives
	 * "".
	 */
	private static String texts(List<TextView> views) {
		StringBuilder out = new StringBuilder();
		for (TextView view : views) {
			out.append(view.getText()).append('\n');
		}
		return out.toString();
	}

	private static void collect(View view, String prefix, List<TextView> found) {
		// A null or non-visible view ends the walk for its whole subtree.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
			found.add((TextView) view);
		}
		// The instanceof test sits in the loop condition, so plain views are never cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), prefix, found);
		}
	}

	@Test
	public void aTimeChangedAfterTheAllTabReloadedShowsInThatTabsRow() {
		OrderTest.book(OrderTest.appointment("1", "花语美容院", null), R.id.time0_0);
		ActivityController<MainActivity> controller = OrderTest.mainOnTab(3);
		MainActivity main = controller.get();
		AppDriver.idleUntil(() -> OrderTest.row(main, "花语美容院") != null);
		AppDriver.tap(main, "全部");
		AppDriver.idleUntil(() -> OrderTest.row(main, "修改时间") != null);
		AppDriver.tap(main, "修改时间");
		EditTimeActivity edit = AppDriver.next(main, EditTimeActivity.class);
		controller.pause().resume();
		AppDriver.idleUntil(() -> AppDriver.screenText(edit).contains("可预约") && OrderTest.row(main, "修改时间") != null);
		edit.findViewById(R.id.time1_1).performClick();
		AppDriver.idleUntil(() -> OrderTest.row(main, "预约时间：" + OrderTest.day(5).substring(5) + " 11:00") != null);
	}

	@Test
	public void anEvaluationNeedsTextAndATagAndIsTakenOnce() {
		// Buys and pays for deal 2 and has the shop consume it, since only a consumed order can be
		// evaluated.
		String order = OrderTest.pay(AppDriver.buy("2")).getOrder_no();
		OrderTest.consume(server, order);
		EvaluationActivity first = OrderTest.evaluation(AppDriver.open(EvaluationActivity.class, "order_id", order));
		EvaluationActivity second = OrderTest.evaluation(AppDriver.open(EvaluationActivity.class, "order_id", order));

		AppDriver.tap(first, "提交");
		assertEquals("您还没有输入任何评价内容", ShadowToast.getTextOfLatestToast());
		AppDriver.type(first, R.id.pingjia, "很好");
		AppDriver.tap(first, "提交");
		assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
		AppDriver.tap(first, "环境整洁");
		AppDriver.tap(first, "提交");
		AppDriver.idleUntil(first::isFinishing);

		AppDriver.tap(second, "技术专业");
		AppDriver.type(second, R.id.pingjia, "再评一次");
		AppDriver.tap(second, "提交");
		AppDriver.idleUntil(() -> "已评论过（重复评论）".equals(AppDriver.popupText(second)));
		assertFalse(second.isFinishing());
	}

	@Test
	public void theOrderTabsLoadTheirNextPageAfterAFailedTryKeepingTheFirst() {
		String[] orders = new String[11];
		for (int i = 0; i < orders.length; i++) {
			orders[i] = OrderTest.pay(AppDriver.buy("2")).getOrder_no();
		}
		OrderTest.consume(server, orders);
		MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		AppDriver.idleUntil(() -> OrderTest.row(mine, "订单号:" + orders[10]) != null);
		// The "全部" list is kept now, since find() only returns the list on the shown tab.
		ListView all = (ListView) OrderTest.find(mine.getWindow().getDecorView(), ListView.class);
		AppDriver.tap(mine, "已取消");
		AppDriver.idleUntil(() -> AppDriver.screenText(mine).contains("暂无已取消订单"));
		failLoadMore(server, (ListView) OrderTest.find(mine.getWindow().getDecorView(), ListView.class));
		AppDriver.tap(mine, "全部");
		failLoadMore(server, all);
		BrowseTest.loadMore(all);
		AppDriver.idleUntil(() -> BrowseTest.rows(all).size() == 11);

		AppDriver.tap(mine, "待评价");
		AppDriver.idleUntil(() -> OrderTest.row(mine, "订单号:" + orders[10]) != null);
		ListView list = (ListView) OrderTest.find(mine.getWindow().getDecorView(), ListView.class);
		// Scrolling near the end lays out the footer, so viewWithText can find its "点击加载更多" text.
		list.setSelection(list.getCount() - 2);
		AppDriver.idleUntil(() -> AppDriver.viewWithText(list, "点击加载更多") != null);
		AppDriver.viewWithText(list, "点击加载更多").performClick();
		AppDriver.idleUntil(() -> BrowseTest.rows(list).size() == 11);
		// Rows come newest first, so the first order bought ends up as the eleventh row.
		assertTrue(BrowseTest.rows(list).get(10).contains(orders[0]));
	}

	@Test
	public void aLoadMoreThatFailsOrFindsNoMoreLeavesTheAppointmentTabsWholeOnReturn() {
		String order = OrderTest.pay(AppDriver.buy("2")).getOrder_no();
		OrderTest.book(OrderTest.appointment("1", "花语美容院", order), R.id.time0_0);
		OrderTest.consume(server, order);
		ActivityController<MainActivity> controller = OrderTest.mainOnTab(3);
		MainActivity main = controller.get();
		AppDriver.idleUntil(() -> AppDriver.viewWithText(main.getWindow().getDecorView(), "已赴约") != null);
		for (String tab : new String[] { "未赴约", "已赴约", "已取消", "全部" }) {
			AppDriver.tap(main, tab);
			// A tab either lists the shop's row or shows its "暂无" empty text.
			AppDriver.idleUntil(() -> OrderTest.row(main, "花语美容院") != null || AppDriver.screenText(main).contains("暂无"));
			ListView list = (ListView) OrderTest.find(main.getWindow().getDecorView(), ListView.class);
			failLoadMore(server, list);
			BrowseTest.loadMore(list);
			AppDriver.idleUntil(() -> "点击加载更多".equals(BrowseRulesTest.footerText(list)));
		}
		controller.pause().resume();
		AppDriver.idleUntil(() -> OrderTest.row(main, "花语美容院") != null);
		AppDriver.tap(main, "已赴约");
		AppDriver.idleUntil(() -> OrderTest.row(main, "花语美容院") != null);
	}

	@Test
	public void aStaleLoginsReplyThatComesAfterMyAppointmentsAreGoneIsDropped() throws Exception {
		ActivityController<MainActivity> controller = OrderTest.mainOnTab(3);
		AppDriver.idleUntil(() -> AppDriver.screenText(controller.get()).contains("暂无未赴约的预约"));
		AppDriver.tap(controller.get(), "已赴约");
		AppDriver.idleUntil(() -> AppDriver.screenText(controller.get()).contains("暂无已赴约的预约"));
		AppDriver.logInElsewhere(server, "13800138000", "123456");
		// The dialog count before the teardown, so that only the dialog from the stale reply is
		// counted.
		int shown = ShadowDialog.getShownDialogs().size();
		controller.pause().resume().pause().stop().destroy();
		AppDriver.idleUntil(() -> ShadowDialog.getShownDialogs().size() == shown + 1
				&& ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	/** A load-more whose request fails (the address answers "not found"): it says so and its footer is ready again. */
	static void failLoadMore(BackendServer server, ListView list) {
		// Clearing earlier toasts makes the final check read this failure's toast.
		ShadowToast.reset();
		StaticConst.IP = server.imgBase();
		BrowseTest.loadMore(list);
		AppDriver.idleUntil(() -> "点击加载更多".equals(BrowseRulesTest.footerText(list)));
		// The address is restored before asserting, so a failed assertion does not leave other
		// requests pointed at the wrong base.
		StaticConst.IP = server.apiBase();
		assertEquals("failed..", ShadowToast.getTextOfLatestToast());
	}
}
