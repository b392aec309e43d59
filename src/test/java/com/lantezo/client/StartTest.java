/*
 * Robolectric tests of app start. Launching through the package's launcher intent shows
 * SplashActivity, which after a delay opens the guide on the first run and goes straight home on
 * later runs. Backing out of the splash must stop that hand-off. Each test runs against a backend
 * of its own, which supplies the home screen's content.
 */
package com.lantezo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lantezo.backend.BackendServer;
import com.lantezo.client.activity.MainActivity;
import com.lantezo.client.activity.SplashActivity;
import com.lantezo.client.activity.YinDaoActivity;
import com.lantezo.xmc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
	public void firstRunShowsTheGuideThenHomeAndLaterRunsGoStraightHome() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher entry must resolve to the splash, so the test starts the app the way the
		// launcher would.
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// The splash moves on only after a delay, so time is advanced before looking for the next
		// activity.
		AppDriver.wait(2);
		YinDaoActivity guide = AppDriver.next(splash, YinDaoActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// The start button on the last page may not exist until the pager has built that page, so
		// the test waits for it.
		AppDriver.idleUntil(() -> AppDriver.guideStart(pager) != null);
		AppDriver.guideStart(pager).performClick();
		MainActivity main = AppDriver.next(guide, MainActivity.class);
		// Home content comes from the backend asynchronously; the deal name shows it has loaded
		// before the shop name is checked.
		AppDriver.idleUntil(() -> AppDriver.screenText(main).contains("首尝·深层补水护理"));
		assertTrue(AppDriver.screenText(main).contains("花语美容院"));

		SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		AppDriver.wait(2);
		// On a later run the guide activity is still started but must finish at once and pass on
		// to home, so the first run is remembered across launches.
		YinDaoActivity noGuide = AppDriver.next(again, YinDaoActivity.class);
		assertTrue(noGuide.isFinishing());
		assertNotNull(AppDriver.next(noGuide, MainActivity.class));
	}

	@Test
	public void backOnTheSplashLeavesTheAppWithoutOpeningTheNextScreen() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		splash.get().onBackPressed();
		assertTrue(splash.get().isFinishing());
		splash.pause().stop().destroy();
		// Waiting past the splash delay after destroy shows that no screen is opened afterwards.
		AppDriver.wait(2);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
