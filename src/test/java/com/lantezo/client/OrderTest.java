/*
 * Walks the main order flows through the app's screens against a local backend: buying and paying,
 * booking a slot, changing and cancelling appointments, the shop's QR scan, and evaluation. It
 * also holds the helpers that OrderRulesTest reuses. Each test starts a backend and logs in;
 * tearDown clears PayTask's result status and stops the backend. The booking helpers chain:
 * appointment builds the booking screen, openTimes opens the picker from it, pick feeds the
 * picker's result back by hand, and book submits. consume opens the QR tab and confirms one scan
 * per order.
 */
package com.lantezo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lantezo.backend.BackendServer;
import com.lantezo.client.activity.AYuanOfExperienceActivity;
import com.lantezo.client.activity.AppointmentActivity;
import com.lantezo.client.activity.EditTimeActivity;
import com.lantezo.client.activity.EvaluationActivity;
import com.lantezo.client.activity.MainActivity;
import com.lantezo.client.activity.MyOrderActivity;
import com.lantezo.client.activity.SelectPayWayActivity;
import com.lantezo.client.activity.SelectTimeActivity;
import com.lantezo.client.entity.Pay;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.xmc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/**
	 * Started per test in setUp and stopped in tearDown.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		server = AppDriver.startBackend();
		assertTrue(AppDriver.logIn("13800138000", "123456").isFinishing());
	}

	@After
	public void tearDown() {
		// Clears the status that a test set, so the next test's payments start with it null.
		PayTask.setResultStatus(null);
		server.stop();
	}

	@Test
	public void buyingADealFromItsPageOrAThemedActivityRowOpensPaymentWithTheOrder() {
		// The payment screen's "pay" extra carries the order's project name, price and order
		// number.
		SelectPayWayActivity payWay = AppDriver.buy("2");
		assertTrue(AppDriver.screenText(payWay).contains("选择支付方式"));
		assertEquals("全身精油SPA", pay(payWay).getProject_name());
		assertEquals("268", pay(payWay).getMoney());

		MainActivity main = AppDriver.home().get();
		main.findViewById(R.id.aYuanOfExperience).performClick();
		AYuanOfExperienceActivity theme = AppDriver.next(main, AYuanOfExperienceActivity.class);
		AppDriver.idleUntil(() -> row(theme, "指尖美甲") != null);
		AppDriver.viewWithText(row(theme, "指尖美甲"), "抢购").performClick();
		SelectPayWayActivity themePay = AppDriver.awaitNext(theme, SelectPayWayActivity.class);
		assertEquals("一元体验·手部护理", pay(themePay).getProject_name());
		assertEquals("1", pay(themePay).getMoney());
	}

	@Test
	public void alipayAnswersUnpaidUntilPaidThenTheOrderIsConfirmed() {
		SelectPayWayActivity payWay = AppDriver.buy("2");
		AppDriver.tap(payWay, "支付宝支付");
		// With no status set, a payment is refused with "支付失败" and the screen stays open.
		AppDriver.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(payWay.isFinishing());

		// With this status set, the next tap succeeds: the screen finishes and two toasts show in
		// turn.
		PayTask.setResultStatus("9000");
		AppDriver.tap(payWay, "支付宝支付");
		AppDriver.idleUntil(payWay::isFinishing);
		assertTrue(ShadowToast.showedToast("支付成功"));
		assertEquals("支付完成，谢谢支持", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookingTakesATimePickedFromThreeDaysOfSlots() {
		AppointmentActivity booking = appointment("1", "花语美容院", null);
		SelectTimeActivity times = openTimes(booking);
		String days = AppDriver.screenText(times);
		// day(n).substring(8) is the day of month; the picker's columns run from day(4) to day(6).
		assertTrue(days.contains(day(4).substring(8) + "日") && days.contains(day(6).substring(8) + "日"));
		assertTrue(days.contains("19:00") && days.contains("可预约"));
		pick(booking, times, R.id.time0_0);
		// The booking field shows the date, two spaces, then the slot's time: time0_0 is day(4) at
		// 10:00.
		assertEquals(day(4) + "  10:00", ((TextView) booking.findViewById(R.id.time)).getText().toString());
		AppDriver.tap(booking, "提交预约");
		AppDriver.idleUntil(booking::isFinishing);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myAppointmentsChangeTimeThenCancel() {
		book(appointment("1", "花语美容院", null), R.id.time0_0);
		MainActivity main = mainOnTab(3).get();
		AppDriver.idleUntil(() -> AppDriver.screenText(main).contains("预约时间：" + day(4).substring(5) + " 10:00"));

		AppDriver.tap(main, "修改时间");
		EditTimeActivity edit = AppDriver.next(main, EditTimeActivity.class);
		AppDriver.idleUntil(() -> AppDriver.screenText(edit).contains("可预约"));
		edit.findViewById(R.id.time1_1).performClick();
		// The edit screen finishes on the tap itself, before the backend's reply arrives.
		assertTrue(edit.isFinishing());
		AppDriver.idleUntil(() -> AppDriver.screenText(main).contains("预约时间：" + day(5).substring(5) + " 11:00"));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		AppDriver.tap(main, "取消预约");
		// Cancelling removes the appointment from the upcoming tab; it reappears under "已取消" and
		// as "已取消" under "全部".
		AppDriver.idleUntil(() -> !AppDriver.screenText(main).contains("取消预约"));
		AppDriver.tap(main, "已取消");
		AppDriver.idleUntil(() -> row(main, "花语美容院") != null);
		assertTrue(AppDriver.screenText(row(main, "花语美容院")).contains(day(5).substring(5) + " 11:00"));
		AppDriver.tap(main, "全部");
		AppDriver.idleUntil(() -> row(main, "花语美容院") != null);
		assertTrue(AppDriver.screenText(row(main, "花语美容院")).contains("已取消"));
	}

	@Test
	public void myOrdersBookAnUnusedOrderAndEvaluateAConsumedOne() {
		String unused = pay(AppDriver.buy("2")).getOrder_no();
		String consumed = pay(AppDriver.buy("6")).getOrder_no();
		consume(server, consumed);
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		AppDriver.idleUntil(() -> row(orders, "订单号:" + consumed) != null && row(orders, "订单号:" + unused) != null);
		assertTrue(AppDriver.screenText(row(orders, "订单号:" + consumed)).contains("评价"));

		AppDriver.tap(orders, "未消费");
		// The "未消费" tab lists the unused order and not the consumed one.
		AppDriver.idleUntil(() -> row(orders, unused) != null);
		assertEquals(null, row(orders, consumed));
		AppDriver.viewWithText(row(orders, unused), "预约").performClick();
		AppointmentActivity booking = AppDriver.next(orders, AppointmentActivity.class);
		// The booking screen gets the order number as its "orderId" extra.
		assertEquals(unused, booking.getIntent().getStringExtra("orderId"));
		book(booking, R.id.time0_1);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

		AppDriver.tap(orders, "待评价");
		AppDriver.idleUntil(() -> row(orders, "订单号:" + consumed) != null);
		AppDriver.viewWithText(row(orders, "订单号:" + consumed), "评价").performClick();
		EvaluationActivity evaluation = evaluation(AppDriver.next(orders, EvaluationActivity.class));
		assertEquals(consumed, evaluation.getIntent().getStringExtra("order_id"));
	}

	@Test
	public void qrTabShowsTheUsersCodeAndTheShopsScanIsConfirmedOrRefused() throws Exception {
		String first = pay(AppDriver.buy("2")).getOrder_no();
		String second = pay(AppDriver.buy("6")).getOrder_no();
		ActivityController<MainActivity> controller = qrTab();
		Bitmap code = ((BitmapDrawable) ((ImageView) controller.get().findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		// The bitmap's pixels are read out row by row so that ZXing can decode the code the tab
		// shows.
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		// The decoded code must equal the one the backend's scanQr is given below.
		assertEquals("U1-5e1d3a9c", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

		// scanQr stands for the shop scanning the code; the QR tab's polling then shows a dialog
		// naming the order.
		assertTrue(server.scanQr("U1-5e1d3a9c", first));
		Dialog confirm = qrDialog(first);
		assertTrue(AppDriver.screenText(confirm.getWindow().getDecorView()).contains(
				"订单号" + first + "(全身精油SPA)已于"));
		AppDriver.viewWithText(confirm.getWindow().getDecorView(), "确认").performClick();
		AppDriver.idleUntil(() -> "确认完成".equals(ShadowToast.getTextOfLatestToast()));

		assertTrue(server.scanQr("U1-5e1d3a9c", second));
		Dialog refuse = qrDialog(second);
		AppDriver.viewWithText(refuse.getWindow().getDecorView(), "取消").performClick();
		// "取消" closes the dialog; the order lists afterwards show the second order still
		// unconsumed.
		assertFalse(refuse.isShowing());
		controller.pause();

		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		AppDriver.tap(orders, "待评价");
		AppDriver.idleUntil(() -> row(orders, "订单号:" + first) != null);
		assertEquals(null, row(orders, "订单号:" + second));
		AppDriver.tap(orders, "未消费");
		AppDriver.idleUntil(() -> row(orders, second) != null);
	}

	@Test
	public void theQrTabGoesOnPollingAfterAFailedQueryAndAfterThePhoneSlept() throws Exception {
		String first = pay(AppDriver.buy("2")).getOrder_no();
		String second = pay(AppDriver.buy("6")).getOrder_no();
		ActivityController<MainActivity> controller = qrTab();
		// One query meets a dropped connection and then a closed port.
		ServerSocket down = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
		down.setSoTimeout(10000);
		String api = StaticConst.IP;
		StaticConst.IP = "http://127.0.0.1:" + down.getLocalPort() + "/sample/api.php/";
		// The first query's connection is dropped. Closing the socket then makes the port refuse
		// later queries until IP is restored.
		down.accept().close();
		down.close();
		StaticConst.IP = api;
		assertTrue(server.scanQr("U1-5e1d3a9c", first));
		AppDriver.viewWithText(qrDialog(first).getWindow().getDecorView(), "取消").performClick();
		AppDriver.idleUntil(() -> "确认完成".equals(ShadowToast.getTextOfLatestToast()));

		controller.pause();
		// Staying paused longer than the polling interval stands for the phone sleeping; the scan
		// after resume must still be picked up.
		Thread.sleep(1500);
		controller.resume();
		assertTrue(server.scanQr("U1-5e1d3a9c", second));
		qrDialog(second);
		controller.pause();
	}

	@Test
	public void evaluatingAVisitPagesTheTagsAndSendsTextWithTags() {
		String order = pay(AppDriver.buy("2")).getOrder_no();
		book(appointment("1", "花语美容院", order), R.id.time0_0);
		consume(server, order);
		MainActivity main = mainOnTab(3).get();
		AppDriver.idleUntil(() -> AppDriver.viewWithText(main.getWindow().getDecorView(), "已赴约") != null);
		AppDriver.tap(main, "已赴约");
		AppDriver.idleUntil(() -> AppDriver.screenText(main).contains("评价"));
		AppDriver.tap(main, "评价");
		EvaluationActivity evaluation = evaluation(AppDriver.next(main, EvaluationActivity.class));

		evaluation.findViewById(R.id.huan_haoping).performClick();
		assertEquals("换一批  1/1页", ((TextView) evaluation.findViewById(R.id.huan_haoping)).getText().toString());
		evaluation.findViewById(R.id.huan_chaping).performClick();
		assertEquals("换一批  1/1页", ((TextView) evaluation.findViewById(R.id.huan_chaping)).getText().toString());
		assertTrue(AppDriver.screenText(evaluation).contains("技术专业"));
		AppDriver.tap(evaluation, "服务热情");
		AppDriver.tap(evaluation, "等待太久");
		AppDriver.type(evaluation, R.id.pingjia, "很专业，就是等了一会儿");
		AppDriver.tap(evaluation, "提交");
		AppDriver.idleUntil(evaluation::isFinishing);
		assertEquals("提交成功，谢谢!", ShadowToast.getTextOfLatestToast());
	}

	// ---- helpers, shared with OrderRulesTest ----

	static AppointmentActivity appointment(String shopId, String shopName, String orderId) {
		Intent intent = new Intent().putExtra("shopId", shopId).putExtra("shopName", shopName);
		if (orderId != null) {
			intent.putExtra("orderId", orderId);
		}
		return Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
	}

	static SelectTimeActivity openTimes(AppointmentActivity booking) {
		booking.findViewById(R.id.time).performClick();
		SelectTimeActivity times = AppDriver.next(booking, SelectTimeActivity.class);
		// The picker has loaded once its day headings, each with "日 星期", show.
		AppDriver.idleUntil(() -> AppDriver.screenText(times).contains("日 星期"));
		return times;
	}

	/** Taps the slot and hands its result back to the booking screen, as the system would. */
	static void pick(AppointmentActivity booking, SelectTimeActivity times, int slot) {
		times.findViewById(slot).performClick();
		assertTrue(times.isFinishing());
		// Robolectric does not deliver a finished activity's result by itself, so the picker's
		// request intent, result code and data are passed to the booking screen here.
		shadowOf(booking).receiveResult(times.getIntent(), shadowOf(times).getResultCode(),
				shadowOf(times).getResultIntent());
	}

	static void book(AppointmentActivity booking, int slot) {
		pick(booking, openTimes(booking), slot);
		AppDriver.tap(booking, "提交预约");
		AppDriver.idleUntil(booking::isFinishing);
	}

	/** yyyy-MM-dd of the day so many days from today. */
	static String day(int fromToday) {
		// LocalDate.toString gives yyyy-MM-dd; callers cut substring(5) for MM-dd and substring(8)
		// for the day.
		return LocalDate.now().plusDays(fromToday).toString();
	}

	/** The main screen on the bottom bar's tab, left once Home has shown. */
	static ActivityController<MainActivity> mainOnTab(int tab) {
		ActivityController<MainActivity> controller = AppDriver.home();
		((ViewGroup) controller.get().findViewById(R.id.bottombar)).getChildAt(tab).performClick();
		return controller;
	}

	/** The main screen on its QR tab, polling for the shop's scan. */
	static ActivityController<MainActivity> qrTab() {
		ActivityController<MainActivity> controller = mainOnTab(2);
		// The QR tab is ready once its code image exists.
		AppDriver.idleUntil(() -> controller.get().findViewById(R.id.iv_qrcode) != null);
		return controller;
	}

	static Dialog qrDialog(String orderNo) {
		// The dialog must be showing and name this order, so that a dialog left from an earlier
		// order never matches.
		AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& AppDriver.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(orderNo));
		return ShadowDialog.getLatestDialog();
	}

	/** The shop scans the user's code for each order in turn and the user confirms it on the QR tab. */
	static void consume(BackendServer server, String... orderNos) {
		ActivityController<MainActivity> controller = qrTab();
		for (String orderNo : orderNos) {
			// Counting toasts rather than reading text lets the wait see each new "确认完成", even
			// when the previous toast had the same text.
			int toasts = ShadowToast.shownToastCount();
			assertTrue(server.scanQr("U1-5e1d3a9c", orderNo));
			AppDriver.viewWithText(qrDialog(orderNo).getWindow().getDecorView(), "确认").performClick();
			AppDriver.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
			assertEquals("确认完成", ShadowToast.getTextOfLatestToast());
		}
		// The QR tab is paused once every order is confirmed, before callers move on to other
		// screens.
		controller.pause();
	}

	/** The evaluation screen once its good and bad tags show. */
	static EvaluationActivity evaluation(EvaluationActivity evaluation) {
		// Both tag groups load from the backend; the screen is ready once a good tag and a bad tag
		// both show.
		AppDriver.idleUntil(() -> AppDriver.screenText(evaluation).contains("服务热情")
				&& AppDriver.screenText(evaluation).contains("等待太久"));
		return evaluation;
	}

	static Pay pay(SelectPayWayActivity payWay) {
		// The "pay" extra is the Pay entity that the buy step passed to the payment screen.
		return (Pay) payWay.getIntent().getSerializableExtra("pay");
	}

	/** The shown row of the activity's list that holds the text. */
	static View row(Activity activity, String text) {
		// Only the first shown list's laid-out rows are searched; with no list, or no row holding
		// the text, the result is null.
		ListView list = (ListView) find(activity.getWindow().getDecorView(), ListView.class);
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			if (AppDriver.viewWithText(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	static View find(View view, Class<?> type) {
		// isShown also needs every ancestor visible, so lists on hidden tabs are skipped; the
		// search is depth-first and stops at the first match.
		if (type.isInstance(view) && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
