/*
 * Robolectric tests that drive the client's settings screens against a local backend: the update
 * check and the hand-off to the installer, cache clearing, the service call, feedback and the
 * about page. Each test starts on the home screen and reaches settings through the 我的 tab by way
 * of openSettings. Each then checks both what the UI shows and what the backend stored or served.
 * Replies arrive asynchronously, so the tests wait on a condition with AppDriver.idleUntil. They
 * use a fixed wait only where a timed close is itself under test.
 */
package com.lantezo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lantezo.backend.BackendServer;
import com.lantezo.client.activity.AboutMeiYu;
import com.lantezo.client.activity.FeedbackActivity;
import com.lantezo.client.activity.LoginActivity;
import com.lantezo.client.activity.MainActivity;
import com.lantezo.client.activity.SetActivity;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.ser.UpdateService;
import com.lantezo.xmc.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private BackendServer server;
	private MainActivity main;

	/**
	 * A new backend is started for every test and stopped in tearDown, so feedback stored or a
	 * version published in one test never reaches the next.
	 */
	@Before
	public void setUp() {
		server = AppDriver.startBackend();
		main = AppDriver.home().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void updateCheckSaysCurrentThenOffersTheNewerPackageAndHandsItToTheInstaller() throws Exception {
		SetActivity set = openSettings();
		AppDriver.tap(set, "检查更新");
		// The backend answers GetVersion with fail 24 while the app's version_code is not below
		// the published one, and the screen turns that into this toast.
		AppDriver.idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// Publishing version code 2 makes GetVersion return an offer whose file_url points at an
		// update package served by this same backend.
		server.setLatestVersion(2, "2.0");
		Dialog dialog = updateDialog(set);
		AppDriver.tap(dialog.getWindow().getDecorView(), "以后再说");
		assertFalse(dialog.isShowing());
		// Declining the offer must not start the download service.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		// A second check opens a fresh dialog; updateDialog waits for one other than the dialog
		// just dismissed.
		dialog = updateDialog(set);
		AppDriver.tap(dialog.getWindow().getDecorView(), "立即更新");
		assertFalse(dialog.isShowing());
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		// Building the IntentService and calling handleIntent runs its download on this thread, so
		// the install intent already exists when it returns.
		UpdateService service = Robolectric.buildIntentService(UpdateService.class, start).create().handleIntent().get();
		Intent install = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file must hold exactly the text the backend publishes for version 2.0,
		// code 2. That proves the APK handed to the installer came from the offered file_url.
		assertEquals("update package 2.0 (2)\n", new String(Files.readAllBytes(
				new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void clearCacheEmptiesTheImageCacheAndClosesItsDialog() {
		// Home's three pictures shown: each was written to the image cache first.
		AppDriver.idleUntil(() -> shown(main.findViewById(R.id.aYuanOfExperience_img))
				&& shown(main.findViewById(R.id.include_discountSescription).findViewById(R.id.showShopPhoto))
				&& shown(main.findViewById(R.id.include_shopDescription).findViewById(R.id.showShopPhoto)));
		File cache = new File(StaticConst.web_image_cache);
		assertTrue(cache.list().length > 0);
		SetActivity set = openSettings();
		AppDriver.tap(set, "清除缓存");
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The dialog's message turns to 清除成功 once the deletion is done, so the cache directory is
		// checked only after that.
		AppDriver.idleUntil(() -> "清除成功".equals(shadowOf(dialog).getMessage().toString()));
		assertEquals(0, cache.listFiles().length);
		// After success the dialog stays up for now; it must be gone by itself after
		// AppDriver.wait(1), which is why a fixed wait is used here.
		assertTrue(dialog.isShowing());
		AppDriver.wait(1);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void callServiceAsksThenCallsTheServiceNumber() {
		SetActivity set = openSettings();
		AppDriver.tap(set, "联系客服");
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup only asks; nothing is dialled until 呼叫 is tapped, and the number it shows must
		// be the one that reaches the tel: URI.
		assertTrue(AppDriver.screenText(pop.getContentView()).contains("客服电话：4000000000"));
		AppDriver.tap(pop.getContentView(), "呼叫");
		Intent call = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:4000000000"), call.getData());
		assertFalse(pop.isShowing());
	}

	@Test
	public void feedbackIsSentAndStored() {
		// Feedback needs a logged-in user, because the backend's Feedback action refuses a call
		// without a valid login token.
		AppDriver.tap(main, "我的");
		AppDriver.tap(main, "游客");
		LoginActivity login = AppDriver.next(main, LoginActivity.class);
		assertTrue(AppDriver.logIn(login, "13800138000", "123456").isFinishing());

		FeedbackActivity feedback = openFeedback();
		// 140 characters is the longest text the screen accepts; the next test shows that 141 are
		// refused.
		String text = "好".repeat(140);
		AppDriver.type(feedback, R.id.feedbackContent, text);
		AppDriver.tap(feedback, "提交");
		AppDriver.idleUntil(feedback::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		List<JSONObject> stored = server.feedback();
		assertEquals(1, stored.size());
		assertEquals(text, stored.get(0).optString("content"));
		// The stored entry must carry the id of the account logged in above, expected to be 1.
		assertEquals("1", stored.get(0).optString("user_id"));
	}

	@Test
	public void feedbackRefusesEmptyAndTooLongTextAndTheServerRefusesAGuest() {
		FeedbackActivity feedback = openFeedback();
		AppDriver.tap(feedback, "提交");
		// Both local checks answer with a dialog; assertDialogSays closes it before the next step.
		assertDialogSays("提交内容不能为空!!!!");
		AppDriver.type(feedback, R.id.feedbackContent, "好".repeat(141));
		AppDriver.tap(feedback, "提交");
		assertDialogSays("内容不能超过140字!!!!");

		AppDriver.type(feedback, R.id.feedbackContent, "很好");
		AppDriver.tap(feedback, "提交");
		// As a guest the call has no valid login, so the backend refuses it with fail 14; the
		// screen shows 反馈失败 and stays open.
		AppDriver.idleUntil(() -> "反馈失败".equals(ShadowToast.getTextOfLatestToast()));
		// Exactly one toast is expected, because the empty and too-long refusals came as dialogs
		// and the only toast is the failure.
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(feedback.isFinishing());
		assertTrue(server.feedback().isEmpty());
	}

	@Test
	public void aboutShowsTheAppVersion() {
		SetActivity set = openSettings();
		AppDriver.tap(set, "关于我们");
		AboutMeiYu about = AppDriver.next(set, AboutMeiYu.class);
		assertTrue(AppDriver.screenText(about).contains("Android 1.0"));
	}

	private SetActivity openSettings() {
		AppDriver.tap(main, "我的");
		AppDriver.tap(main, "设置");
		return AppDriver.next(main, SetActivity.class);
	}

	private FeedbackActivity openFeedback() {
		SetActivity set = openSettings();
		AppDriver.tap(set, "意见反馈");
		return AppDriver.next(set, FeedbackActivity.class);
	}

	private static Dialog updateDialog(SetActivity set) {
		// Remembering the previous dialog makes the wait below skip the one already dismissed.
		// Requiring the 立即更新 button skips any other dialog opened in the meantime.
		Dialog before = ShadowDialog.getLatestDialog();
		AppDriver.tap(set, "检查更新");
		AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != before
				&& AppDriver.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新") != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * Asserts that the latest dialog is showing the message, then taps 确定 and asserts it closed,
	 * so a later call looks at a new dialog.
	 */
	private static void assertDialogSays(String message) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertTrue(AppDriver.screenText(dialog.getWindow().getDecorView()).contains(message));
		AppDriver.tap(dialog.getWindow().getDecorView(), "确定");
		assertFalse(dialog.isShowing());
	}

	/**
	 * An image counts as shown once it holds a drawable; the view must be an ImageView, or the
	 * cast throws.
	 */
	private static boolean shown(View image) {
		return ((ImageView) image).getDrawable() != null;
	}
}
