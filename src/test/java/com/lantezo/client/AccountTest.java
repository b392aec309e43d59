/*
 * Robolectric end-to-end tests of the account flows, each started from its own screen and run
 * against a new local backend. AppDriver walks from screen to screen, following the intents the
 * app starts. The server supplies the SMS codes it sent, so no code is guessed. Later logins
 * confirm that each change reached the server. The helpers assertStarted and pickDate are shared
 * with AccountRulesTest. GalleryProvider answers media-store queries in the avatar test.
 */
package com.lantezo.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lantezo.backend.BackendServer;
import com.lantezo.client.activity.ChangePassWord;
import com.lantezo.client.activity.EditUserBirthdayActivity;
import com.lantezo.client.activity.EditUserNameActivity;
import com.lantezo.client.activity.EditUserSexActivity;
import com.lantezo.client.activity.ForgetPasswordActivity_1;
import com.lantezo.client.activity.ForgetPasswordActivity_2;
import com.lantezo.client.activity.ForgetPasswordActivity_3;
import com.lantezo.client.activity.LoginActivity;
import com.lantezo.client.activity.MainActivity;
import com.lantezo.client.activity.RegisterActivity_1;
import com.lantezo.client.activity.RegisterActivity_2;
import com.lantezo.client.activity.RegisterActivity_3;
import com.lantezo.client.activity.SetActivity;
import com.lantezo.client.activity.UserInfoActivity;
import com.lantezo.client.activity.XieYiActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The account jobs, each from its own screen: log in, register, reset, change, profile, avatar, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * This is the phone of the seeded account; every test assumes its password is "123456" when
	 * the test starts.
	 */
	static final String PHONE = "13800138000";

	/**
	 * The server is started fresh in setUp and stopped in tearDown, so no test sees another test's
	 * server.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		server = AppDriver.startBackend();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void logsInWithPhoneAndPassword() {
		LoginActivity login = AppDriver.logIn(PHONE, "123456");
		// A successful login finishes the login screen and stores the profile and token in
		// UserPreferences.
		assertTrue(login.isFinishing());
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(UserPreferences.isLoggedIn(app));
		assertEquals("小美", UserPreferences.getUserName(app));
		assertEquals(32, UserPreferences.getLoginToken(app).length());
	}

	@Test
	public void registersInThreeStepsThenTheNewAccountLogsIn() {
		RegisterActivity_1 step1 = Robolectric.buildActivity(RegisterActivity_1.class).setup().get();
		AppDriver.type(step1, R.id.phoneNumber, "13700137000");
		AppDriver.tap(step1, "下一步");
		// Step 1 opens step 2 only after the server replies, so the test waits for the started
		// intent.
		RegisterActivity_2 step2 = AppDriver.awaitNext(step1, RegisterActivity_2.class);
		AppDriver.idleUntil(() -> "发送成功，请查收".equals(ShadowToast.getTextOfLatestToast()));
		// smsCode returns the code the server sent to this number.
		AppDriver.type(step2, R.id.code, server.smsCode("13700137000"));
		AppDriver.tap(step2, "下一步");
		RegisterActivity_3 step3 = AppDriver.awaitNext(step2, RegisterActivity_3.class);
		AppDriver.type(step3, R.id.passWord, "654321");
		AppDriver.tap(step3, "完成");
		// Step 3 finishes only after the server accepts the registration.
		AppDriver.idleUntil(() -> step3.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Registration ends on the main screen, not on the login screen.
		assertStarted(step3, MainActivity.class);

		assertTrue(AppDriver.logIn("13700137000", "654321").isFinishing());
	}

	@Test
	public void resetsAForgottenPasswordThenTheNewOneLogsIn() {
		ForgetPasswordActivity_1 step1 = Robolectric.buildActivity(ForgetPasswordActivity_1.class).setup().get();
		AppDriver.type(step1, R.id.fp_phoneNumber, PHONE);
		AppDriver.tap(step1, "下一步");
		ForgetPasswordActivity_2 step2 = AppDriver.awaitNext(step1, ForgetPasswordActivity_2.class);
		AppDriver.idleUntil(() -> "发送成功，请查收".equals(ShadowToast.getTextOfLatestToast()));
		AppDriver.type(step2, R.id.fp_code, server.smsCode(PHONE));
		AppDriver.tap(step2, "下一步");
		ForgetPasswordActivity_3 step3 = AppDriver.awaitNext(step2, ForgetPasswordActivity_3.class);
		AppDriver.type(step3, R.id.fp_newPass, "abcdef");
		AppDriver.tap(step3, "完成");
		// Success is signalled by starting the login screen, so the wait is on the started intent
		// and not on finishing.
		AppDriver.idleUntil(() -> shadowOf(step3).peekNextStartedActivity() != null);
		assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
		assertStarted(step3, LoginActivity.class);

		// The reset took effect on the server: the seeded password now gets the password error.
		assertEquals("密码错误", AppDriver.popupText(AppDriver.logIn(PHONE, "123456")));
		assertTrue(AppDriver.logIn(PHONE, "abcdef").isFinishing());
	}

	@Test
	public void changesThePasswordAndTheOldOneNoLongerLogsIn() {
		AppDriver.logIn(PHONE, "123456");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		info.findViewById(R.id.re_editPassWord).performClick();
		// next takes the intent the info screen started and builds ChangePassWord from it.
		ChangePassWord change = AppDriver.next(info, ChangePassWord.class);
		AppDriver.type(change, R.id.old_pass, "123456");
		AppDriver.type(change, R.id.new_pass1, "654321");
		AppDriver.type(change, R.id.new_pass2, "654321");
		AppDriver.tap(change, "保存");
		AppDriver.idleUntil(() -> change.isFinishing());
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

		assertEquals("密码错误", AppDriver.popupText(AppDriver.logIn(PHONE, "123456")));
		assertTrue(AppDriver.logIn(PHONE, "654321").isFinishing());
	}

	@Test
	public void theMeTabShowsTheGuestThenTheProfile() {
		ActivityController<MainActivity> controller = AppDriver.home();
		MainActivity main = controller.get();
		AppDriver.tap(main, "我的");
		// screenText puts each text on its own line in view order, so this check needs the guest
		// name and the points line next to each other.
		assertTrue(AppDriver.screenText(main).contains("游客\n当前为游客，暂无积分"));
		ImageView photo = (ImageView) main.findViewById(R.id.userPhoto);
		// A guest has no fetched picture.
		assertFalse(showsFetchedPicture(photo));

		main.findViewById(R.id.name_photo).performClick();
		LoginActivity login = AppDriver.next(main, LoginActivity.class);
		AppDriver.logIn(login, PHONE, "123456");
		// Pausing and resuming the main screen makes it show the login stored meanwhile; the
		// assertion below depends on that.
		controller.pause().resume();
		assertTrue(AppDriver.screenText(main).contains("小美\n当前积分：100"));
		// The user's photo arrives later from the server, so the test waits for it.
		AppDriver.idleUntil(() -> showsFetchedPicture(photo));

		main.findViewById(R.id.name_photo).performClick();
		UserInfoActivity info = AppDriver.next(main, UserInfoActivity.class);
		// The profile lines come in view order: name, account, sex, birthday.
		assertTrue(AppDriver.screenText(info).contains("小美\n账号\n13800138000\n性别\n女\n生日\n1990-05-20"));
	}

	@Test
	public void editsNameSexAndBirthdayAndTheNextLoginReturnsThem() {
		AppDriver.logIn(PHONE, "123456");
		ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
		UserInfoActivity info = controller.get();

		info.findViewById(R.id.re_userName).performClick();
		EditUserNameActivity name = AppDriver.next(info, EditUserNameActivity.class);
		AppDriver.type(name, R.id.et_userName, "美美");
		AppDriver.tap(name, "保存");
		AppDriver.idleUntil(() -> name.isFinishing());

		info.findViewById(R.id.re_userSex).performClick();
		EditUserSexActivity sex = AppDriver.next(info, EditUserSexActivity.class);
		// Item 0 stands for male, as the check of the screen text below confirms.
		shadowOf((ListView) sex.findViewById(R.id.lv_userSex)).performItemClick(0);
		AppDriver.tap(sex, "保存");
		AppDriver.idleUntil(() -> sex.isFinishing());

		info.findViewById(R.id.re_userBirthday).performClick();
		EditUserBirthdayActivity birthday = AppDriver.next(info, EditUserBirthdayActivity.class);
		// Month 0 is January, which gives 1991-01-15 in the check below.
		pickDate(birthday, 1991, 0, 15);
		AppDriver.tap(birthday, "保存");
		AppDriver.idleUntil(() -> birthday.isFinishing());

		// Pausing and resuming the info screen makes it show the edited values.
		controller.pause().resume();
		assertTrue(AppDriver.screenText(info).contains("美美\n账号\n13800138000\n性别\n男\n生日\n1991-01-15"));

		Context app = RuntimeEnvironment.getApplication();
		// Clearing the preferences file removes the copies kept on the device, so the values
		// checked below must come back from the server in the next login.
		app.getSharedPreferences("user_preferences", Context.MODE_PRIVATE).edit().clear().commit();
		AppDriver.logIn(PHONE, "123456");
		assertEquals("美美", UserPreferences.getUserName(app));
		assertEquals("1", UserPreferences.getUserSex(app));
		assertEquals("1991-01-15", UserPreferences.getUserBirthday(app));
	}

	@Test
	public void changesTheAvatarFromTheGalleryAndTheProfileShowsIt() throws Exception {
		// A real PNG is written into the files directory, so the picked image and the crop output
		// point at a file with content.
		File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
		Files.write(picked.toPath(), seedPicture());
		// The provider is registered under the media-store authority, so the app's lookup of the
		// picked URI reaches GalleryProvider and gets the file path.
		Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
		GalleryProvider.path = picked.getAbsolutePath();
		AppDriver.logIn(PHONE, "123456");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

		info.findViewById(R.id.re_userPhoto).performClick();
		PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppDriver.viewWithText(choices.getContentView(), "从手机相册选择").performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The id 7 in the returned URI matches the only row GalleryProvider returns.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));

		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop intent names the output file in EXTRA_OUTPUT; the test reads its path.
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(cropped.length() > 0); // the picked picture, which the crop app works on in place
		// No crop app runs; an OK result with no data leaves the file as the app prepared it, and
		// the app then uploads it.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
		AppDriver.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

		String url = UserPreferences.getUserPhoto(info);
		// The stored address must lie under the server's image base, in the user uploads folder.
		assertTrue(url, url.startsWith(server.imgBase() + "Uploads/user/"));
		InputStream served = new URL(url).openStream();
		try {
			// The server returns byte for byte the file the app uploaded.
			assertArrayEquals(Files.readAllBytes(cropped.toPath()), served.readAllBytes());
		} finally {
			served.close();
		}
		MainActivity main = AppDriver.home().get();
		AppDriver.tap(main, "我的");
		ImageView photo = (ImageView) main.findViewById(R.id.userPhoto);
		// The main screen fetches the new avatar from the server and shows it.
		AppDriver.idleUntil(() -> showsFetchedPicture(photo));
	}

	@Test
	public void readsTheMemberAgreementFromTheThirdRegisterStep() {
		RegisterActivity_3 step3 = AppDriver.open(RegisterActivity_3.class, "phoneNumber", "13700137000");
		AppDriver.tap(step3, "《会员使用协议》");
		XieYiActivity agreement = AppDriver.next(step3, XieYiActivity.class);
		WebView web = (WebView) agreement.findViewById(R.id.webview_xieyi);
		// The agreement page loads only after a reply, so the test waits until loadDataWithBaseURL
		// has been called.
		AppDriver.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("会员注册即表示同意本协议"));
	}

	@Test
	public void logsOutFromTheSettingsScreen() {
		AppDriver.logIn(PHONE, "123456");
		MainActivity main = AppDriver.home().get();
		AppDriver.tap(main, "我的");
		AppDriver.tap(main, "设置");
		SetActivity set = AppDriver.next(main, SetActivity.class);
		AppDriver.tap(set, "退出登录");
		PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The confirm button has the same label as the settings entry, but the search is limited
		// to the popup's content, so only the popup's button is found.
		AppDriver.viewWithText(confirm.getContentView(), "退出登录").performClick();
		// Logging out clears the login state and opens the login screen.
		assertFalse(UserPreferences.isLoggedIn(set));
		assertStarted(set, LoginActivity.class);
	}

	// ---- helpers, shared with AccountRulesTest ----

	static void assertStarted(Activity from, Class<? extends Activity> type) {
		// getNextStartedActivity removes the intent it returns, so each call checks the next
		// screen that was started.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
	}

	/** Picks the date in the screen's date picker, as the user would. */
	static void pickDate(EditUserBirthdayActivity screen, int year, int month, int day) {
		screen.findViewById(R.id.tv_userBirthday).performClick();
		// The click on the birthday text opens a DatePickerDialog, which is the newest dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the date-set callback before the caller taps save.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Whether the view shows a picture fetched from the server rather than the guest picture. */
	private static boolean showsFetchedPicture(ImageView view) {
		// Drawables from one resource share their bitmap, so comparing bitmap identity tells the
		// guest picture apart from a fetched one.
		Drawable guest = view.getResources().getDrawable(R.drawable.guke);
		return view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap() != ((BitmapDrawable) guest).getBitmap();
	}

	private static byte[] seedPicture() throws Exception {
		// The picture comes from the test resources, under the backend's uploads folder.
		InputStream in = AccountTest.class.getClassLoader().getResourceAsStream("backend-files/Uploads/avatar.png");
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	/** The device's media store, holding one picture: answers a query with its id and file path. */
	public static class GalleryProvider extends ContentProvider {
		/**
		 * The field is static because Robolectric creates the provider itself; the test sets the
		 * path right after registering, before the app queries.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same single row, whatever its URI, projection or selection.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media._ID,
					MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { 7, "picked.png", path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Only reads are supported; a write throws UnsupportedOperationException.
			throw new UnsupportedOperationException();
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			throw new UnsupportedOperationException();
		}
	}
}
