/*
 * Static helpers that drive the app as a user would under Robolectric. startBackend starts the
 * local backend and points StaticConst's addresses at it; it must run before any screen that reads
 * those addresses is built. Views are found by their visible text for tapping and typing. The
 * helpers idle the main looper after acting, so the UI's handlers have run when the caller checks.
 * Network replies arrive later, so callers wait for them with idleUntil. next and awaitNext build
 * the screen the app started from its intent, extras included.
 */
package com.lantezo.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantezo.backend.BackendServer;
import com.lantezo.client.activity.LoginActivity;
import com.lantezo.client.activity.MainActivity;
import com.lantezo.client.activity.ProjectActivity;
import com.lantezo.client.activity.SelectPayWayActivity;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.utils.Md5Util;
import com.lantezo.xmc.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Drives the app as a user would, for the tests and the start: the backend replacement on this
 * machine, the main looper, the screen's text, taps and typing, the next screen the app opens,
 * and the steps several tests take (open Home or a screen, log in, buy a deal).
 */
public final class AppDriver {

	private AppDriver() {
	}

	/** Starts the backend replacement and points the app's two base addresses at it. */
	public static BackendServer startBackend() {
		BackendServer server = BackendServer.start();
		// These static addresses are read when the app makes requests, so they are set before any
		// screen runs.
		StaticConst.IP = server.apiBase();
		StaticConst.IMG_URL = server.imgBase();
		return server;
	}

	/** Runs the main looper until the condition holds; replies from the network arrive there. */
	public static void idleUntil(Callable<Boolean> condition) {
		// The wait has a ten-second wall-clock deadline; polled every 20 ms, that is about 500
		// rounds.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				// idle runs the tasks posted to the main looper, including replies posted by
				// network threads; the sleep gives those threads time to post.
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("the app did not reach the expected state in time");
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Lets the app's clock run on, for delayed work such as the splash screen's. */
	public static void wait(int seconds) {
		// idleFor moves the simulated clock forward, so delayed tasks run without any real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The text of every shown TextView under the view, one per line. */
	public static String screenText(View view) {
		StringBuilder out = new StringBuilder();
		collectText(view, out);
		return out.toString();
	}

	public static String screenText(Activity activity) {
		return screenText(activity.getWindow().getDecorView());
	}

	private static void collectText(View view, StringBuilder out) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Text is trimmed, and blank texts are left out, so the output has no empty lines.
			if (text != null && text.toString().trim().length() > 0) {
				out.append(text.toString().trim()).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectText(group.getChildAt(i), out);
			}
		}
	}

	/** The first shown view whose text is exactly the given text. */
	public static View viewWithText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The search goes depth first, parent before children, and the match must be exact after
		// trimming; the first match in child order wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = viewWithText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the text on the activity's screen, as a finger would. */
	public static void tap(Activity activity, String text) {
		tap(activity.getWindow().getDecorView(), text);
	}

	/** Taps the text under the view: the nearest view that takes clicks (its own or an ancestor) gets it. */
	public static void tap(View root, String text) {
		View view = viewWithText(root, text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" on screen:\n" + screenText(root));
		}
		// The search climbs to the nearest clickable ancestor; if there is none, the topmost view
		// gets the click.
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types the text into the screen's field. */
	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the activity opened last, started as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The intent has been consumed at this point, so a wrong or missing screen fails here
		// rather than later.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
		}
		// The screen is built from the intent the app sent, so it sees the extras the app put in.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the app to open its next screen (after a reply), then opens it as {@link #next} does. */
	public static <T extends Activity> T awaitNext(Activity from, Class<T> type) {
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, type);
	}

	/** The screen built from an intent with one extra. */
	public static <T extends Activity> T open(Class<T> type, String key, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The main screen once Home shows its reply. */
	public static ActivityController<MainActivity> home() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// This text shows only after Home has rendered its reply.
		idleUntil(() -> screenText(controller.get()).contains("今日主题:"));
		return controller;
	}

	/** The guide's page that answers a tap (its last), or null while it is not built. */
	public static View guideStart(ViewGroup pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The first child that has a click listener is returned.
			if (pager.getChildAt(i).hasOnClickListeners()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** Logs in from a new login screen; see {@link #logIn(LoginActivity, String, String)}. */
	public static LoginActivity logIn(String phone, String password) {
		return logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
	}

	/** Logs in on the screen; returns it once it finishes (success) or shows its error dialog. */
	public static LoginActivity logIn(LoginActivity login, String phone, String password) {
		type(login, R.id.phoneNumber, phone);
		type(login, R.id.passWord, password);
		tap(login, "登录");
		// Either outcome ends the wait; the caller tells them apart with isFinishing or popupText.
		idleUntil(() -> login.isFinishing() || popupText(login) != null);
		return login;
	}

	/** The same account logs in on another phone, which ends the login this app holds (code 14 after). */
	public static void logInElsewhere(BackendServer server, String phone, String password) throws IOException {
		// The password is sent as Md5Util's hash, in the same form fields a login uses.
		if (!post(server, "Login", "userphone=" + phone + "&usertype=1&password=" + Md5Util.md5(password))
				.contains("success")) {
			throw new AssertionError("the other phone's login was refused");
		}
	}

	/** The backend's reply to the form, sent from the test's thread, not the app's. */
	public static String post(BackendServer server, String action, String form) throws IOException {
		// The request runs on the calling thread, so the test waits for the reply here without
		// idling the looper.
		HttpURLConnection http = (HttpURLConnection) new URL(server.apiBase() + action).openConnection();
		http.setDoOutput(true);
		http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** The message of the error dialog the screen shows, or null. */
	public static String popupText(Activity screen) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Only a showing popup whose content belongs to this screen counts, so a popup left behind
		// by another screen gives null.
		if (popup == null || !popup.isShowing() || popup.getContentView().getContext() != screen) {
			return null;
		}
		// The message is read from the view tv_dekaron_name in the popup's content; if the popup
		// has no such view, the result is null.
		TextView message = (TextView) popup.getContentView().findViewById(R.id.tv_dekaron_name);
		return message == null ? null : message.getText().toString();
	}

	/** The deal's page once its reply shows (the price, "￥"). */
	public static ProjectActivity openDeal(String id) {
		ProjectActivity deal = open(ProjectActivity.class, "id", id);
		// The page shows the price sign only after its reply has arrived.
		idleUntil(() -> screenText(deal).contains("￥"));
		return deal;
	}

	/** Buys the deal from its page (the order stays unpaid) and returns the payment screen. */
	public static SelectPayWayActivity buy(String id) {
		ProjectActivity deal = openDeal(id);
		// The payment screen opens only after the server replies to the order, so awaitNext waits
		// for it.
		deal.findViewById(R.id.buy).performClick();
		return awaitNext(deal, SelectPayWayActivity.class);
	}
}
