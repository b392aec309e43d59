package com.lantezo.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantezo.backend.BackendServer;
import com.lantezo.client.entity.StaticConst;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Drives the app as a user would, for the tests and the start: the backend replacement on this
 * machine, the main looper, the screen's text, taps, and the next screen the app opens.
 */
public final class AppDriver {

	private AppDriver() {
	}

	/** Starts the backend replacement and points the app's two base addresses at it. */
	public static BackendServer startBackend() {
		BackendServer server = BackendServer.start();
		StaticConst.IP = server.apiBase();
		StaticConst.IMG_URL = server.imgBase();
		return server;
	}

	/** Runs the main looper until the condition holds; replies from the network arrive there. */
	public static void idleUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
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
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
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

	/** Taps the view with the given text on the activity's screen. */
	public static void tap(Activity activity, String text) {
		View view = viewWithText(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" on screen:\n" + screenText(activity));
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the activity opened last, started as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
