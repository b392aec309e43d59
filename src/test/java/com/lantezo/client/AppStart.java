/*
 * Drives the app from its launcher screen to the Home tab inside Robolectric, against a local
 * backend, and prints each screen's text along the way. The launch helper builds and sets up
 * whatever activity an intent names, and the show helper prints that activity's text. start chains
 * the two: each next screen comes from the intent the previous screen started, so the steps follow
 * the app's own navigation order.
 */
package com.lantezo.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lantezo.backend.BackendServer;
import com.lantezo.xmc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app in its host, Robolectric, with the backend replacement on this machine.
 * It opens the manifest's launcher screen and goes on as a user would (the splash, the guide on a
 * first run, then the Home tab), printing what each screen shows. Run it with the README's start
 * command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		BackendServer server = AppDriver.startBackend();
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Activity screen = launch(launch);
			show(screen);
			// The next screen is read only after this wait, because getNextStartedActivity returns
			// only what the splash has started by that point.
			AppDriver.wait(2);
			Intent next = shadowOf(screen).getNextStartedActivity();
			screen = launch(next);
			Intent home = shadowOf(screen).getNextStartedActivity();
			// A null intent means the second screen is the guide, which waits for the user. A
			// non-null intent means that screen has already moved on to Home by itself.
			if (home == null) {
				show(screen);
				ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
				// Pages to the last guide page, which is the one that holds the start button. The
				// idleUntil below waits until the pager has built that button.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				AppDriver.idleUntil(() -> AppDriver.guideStart(pager) != null);
				AppDriver.guideStart(pager).performClick();
				home = shadowOf(screen).getNextStartedActivity();
			}
			Activity main = launch(home);
			// The Home tab shows the day's topic once the backend's reply is in.
			AppDriver.idleUntil(() -> AppDriver.screenText(main).contains("今日主题:"));
			show(main);
		} finally {
			// Stopped in finally, so a failing step never leaves the backend running.
			server.stop();
		}
	}

	/**
	 * Loads the activity class named by the intent's component and takes it through setup. A name
	 * that does not resolve is rethrown as IllegalStateException.
	 */
	private static Activity launch(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void show(Activity screen) {
		System.out.println("==== " + screen.getClass().getSimpleName() + " ====");
		System.out.print(AppDriver.screenText(screen));
	}
}
