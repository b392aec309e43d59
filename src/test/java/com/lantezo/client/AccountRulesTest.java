/*
 * Robolectric tests of the refusal and error paths of the account screens. Each test runs against
 * a new local backend that is started before it and stopped after it. The tests drive the screens
 * through AppDriver by visible text and wait on the main looper for the toast, dialog or finishing
 * that a server reply causes. Screens in the middle of a flow are often opened directly with the
 * intent extra they read, instead of walking through the earlier steps.
 */
package com.lantezo.client;

import static com.lantezo.client.AccountTest.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.lantezo.backend.BackendServer;
import com.lantezo.client.activity.ChangePassWord;
import com.lantezo.client.activity.EditUserBirthdayActivity;
import com.lantezo.client.activity.EditUserNameActivity;
import com.lantezo.client.activity.EditUserSexActivity;
import com.lantezo.client.activity.ForgetPasswordActivity_2;
import com.lantezo.client.activity.ForgetPasswordActivity_3;
import com.lantezo.client.activity.LoginActivity;
import com.lantezo.client.activity.RegisterActivity_1;
import com.lantezo.client.activity.RegisterActivity_2;
import com.lantezo.client.activity.RegisterActivity_3;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The checks and error paths the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

	private BackendServer server;

	@Before
	public void setUp() {
		// Each test gets its own server, and the tests assume it holds the seeded account with its
		// starting password.
		server = AppDriver.startBackend();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aWrongPasswordShowsTheCodesMessageUntilConfirmed() {
		LoginActivity login = AppDriver.logIn(PHONE, "654321");
		// The error popup stays up, and the screen does not finish, until the user confirms it.
		assertEquals("密码错误", AppDriver.popupText(login));
		assertFalse(login.isFinishing());
		// The confirm button lives in the newest popup window of the application, so it is found
		// there by its label.
		AppDriver.viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView(), "确定").performClick();
		assertNull(AppDriver.popupText(login));
		assertFalse(UserPreferences.isLoggedIn(login));
	}

	@Test
	public void aRegisteredPhoneIsOfferedTheLogin() {
		RegisterActivity_1 step1 = Robolectric.buildActivity(RegisterActivity_1.class).setup().get();
		AppDriver.type(step1, R.id.phoneNumber, PHONE);
		AppDriver.tap(step1, "下一步");
		// Typing the eleventh digit already checks the number; both replies are awaited.
		AppDriver.idleUntil(() -> ShadowDialog.getShownDialogs().size() == 2);
		// The newest alert dialog is the offer to log in; its positive button should finish the
		// screen and start LoginActivity.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该号码已被注册，是否登录？", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idleUntil(() -> step1.isFinishing());
		AccountTest.assertStarted(step1, LoginActivity.class);
	}

	@Test
	public void registeringRefusesAWrongCodeAndAnUntickedAgreement() {
		// Opening this step with the phone extra sends the SMS code, which the toast confirms.
		RegisterActivity_2 step2 = AppDriver.open(RegisterActivity_2.class, "phoneNumber", "13700137000");
		AppDriver.idleUntil(() -> "发送成功，请查收".equals(ShadowToast.getTextOfLatestToast()));
		// Chooses a code that is sure to be wrong: if the server sent "000000" the test types
		// "111111", otherwise it types "000000".
		AppDriver.type(step2, R.id.code, server.smsCode("13700137000").equals("000000") ? "111111" : "000000");
		AppDriver.tap(step2, "下一步");
		AppDriver.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After a wrong code no next step is started.
		assertNull(shadowOf(step2).getNextStartedActivity());

		RegisterActivity_3 step3 = AppDriver.open(RegisterActivity_3.class, "phoneNumber", "13700137000");
		// Tapping the agreement text turns the tick off, so the later tap on the finish button
		// meets an unticked agreement.
		AppDriver.tap(step3, "我已阅读并同意");
		AppDriver.type(step3, R.id.passWord, "654321");
		AppDriver.tap(step3, "完成");
		// The agreement check runs before any call to the server, so the toast is already there
		// without waiting.
		assertEquals("您还没有同意《示例会员使用协议》", ShadowToast.getTextOfLatestToast());
		assertFalse(step3.isFinishing());
	}

	@Test
	public void resettingToTheOldPasswordIsRefused() {
		ForgetPasswordActivity_2 step2 = AppDriver.open(ForgetPasswordActivity_2.class, "phoneNumber", PHONE);
		AppDriver.idleUntil(() -> "发送成功，请查收".equals(ShadowToast.getTextOfLatestToast()));
		AppDriver.type(step2, R.id.fp_code, server.smsCode(PHONE));
		AppDriver.tap(step2, "下一步");
		ForgetPasswordActivity_3 step3 = AppDriver.awaitNext(step2, ForgetPasswordActivity_3.class);
		// The test types the seeded password, which is the current one, as the new password.
		AppDriver.type(step3, R.id.fp_newPass, "123456");
		AppDriver.tap(step3, "完成");
		AppDriver.idleUntil(() -> "原密码与新密码相同，重置密码失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(step3).getNextStartedActivity());
	}

	@Test
	public void changingThePasswordRefusesAMismatchBeforeAnyCallAndTheOldPasswordAgain() {
		// The mismatch between the two new passwords is caught on the device, so the toast below
		// is checked without idleUntil.
		AppDriver.logIn(PHONE, "123456");
		ChangePassWord change = Robolectric.buildActivity(ChangePassWord.class).setup().get();
		AppDriver.type(change, R.id.old_pass, "123456");
		AppDriver.type(change, R.id.new_pass1, "654321");
		AppDriver.type(change, R.id.new_pass2, "654322");
		AppDriver.tap(change, "保存");
		assertEquals("新密码输入不同，请重新输入", ShadowToast.getTextOfLatestToast());

		// The old password field still holds the seeded password, so the new password now equals
		// the old one and the server refuses it.
		AppDriver.type(change, R.id.new_pass1, "123456");
		AppDriver.type(change, R.id.new_pass2, "123456");
		AppDriver.tap(change, "保存");
		AppDriver.idleUntil(() -> "旧密码与新密码相同".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(change.isFinishing());
		// The refused change left the password as it was, so the old one still logs in.
		assertTrue(AppDriver.logIn(PHONE, "123456").isFinishing());
	}

	@Test
	public void aBirthdayAfterTodayIsRefusedAndTodayIsSaved() {
		AppDriver.logIn(PHONE, "123456");
		EditUserBirthdayActivity birthday = AppDriver.open(EditUserBirthdayActivity.class, "oldUserBirthday",
				"1990-05-20");
		// This is tomorrow by the local calendar. Calendar months count from 0, which is the month
		// form pickDate passes to the date picker.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 1);
		AccountTest.pickDate(birthday, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
		AppDriver.tap(birthday, "保存");
		assertEquals("日期必须小于等于当前日", ShadowToast.getTextOfLatestToast());
		assertFalse(birthday.isFinishing());

		day.add(Calendar.DATE, -1);
		AccountTest.pickDate(birthday, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
		AppDriver.tap(birthday, "保存");
		AppDriver.idleUntil(() -> birthday.isFinishing());
		// %tF formats the Calendar as yyyy-MM-dd, so today's date must be stored in that form.
		assertEquals(String.format("%tF", day), UserPreferences.getUserBirthday(birthday));
	}

	@Test
	public void anEditAfterALoginElsewhereIsRefusedWithCode14() throws Exception {
		AppDriver.logIn(PHONE, "123456");
		// A second login of the same account ends the token this app holds, so the next edit is
		// refused.
		AppDriver.logInElsewhere(server, PHONE, "123456");

		EditUserNameActivity name = AppDriver.open(EditUserNameActivity.class, "oldUserName", "小美");
		AppDriver.type(name, R.id.et_userName, "美美");
		AppDriver.tap(name, "保存");
		AppDriver.idleUntil(() -> AppDriver.popupText(name) != null);
		assertEquals("用该帐号已在其他设备登录，请重新登录", AppDriver.popupText(name));
		// The refused save leaves the stored name unchanged.
		assertEquals("小美", UserPreferences.getUserName(name));

		// A refused save of 男, retried after logging in again, still sends 男.
		EditUserSexActivity sex = AppDriver.open(EditUserSexActivity.class, "oldUserSex", "女");
		shadowOf((ListView) sex.findViewById(R.id.lv_userSex)).performItemClick(0);
		AppDriver.tap(sex, "保存");
		AppDriver.idleUntil(() -> AppDriver.popupText(sex) != null);
		// A fresh login gets a new token, and the sex screen still holds its choice, so the second
		// tap on save retries with that choice.
		AppDriver.logIn(PHONE, "123456");
		AppDriver.tap(sex, "保存");
		AppDriver.idleUntil(() -> sex.isFinishing());
		// "1" is the stored value for the first list item.
		assertEquals("1", UserPreferences.getUserSex(sex));
	}
}
