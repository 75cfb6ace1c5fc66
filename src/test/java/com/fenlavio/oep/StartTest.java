/*
 * Runs the splash screen under Robolectric in both of its branches. When the first-start flag is
 * unset, it shows the guide pager, and tapping start on the last page stores the flag, finishes
 * the splash and launches the main screen with its tabs. When the flag is already false, the guide
 * stays hidden and the main screen is launched after a delay. Both tests follow the intent the
 * splash fires and never start it for real.
 */
package com.fenlavio.oep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenlavio.oep.activity.MainActivity;
import com.fenlavio.oep.activity.SplashActivity;
import com.fenlavio.oep.common.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: splash (guide on the first start) -> main screen with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void firstStartShowsTheGuideThenTheMainScreen() throws Exception
	{
		// The server is given the app's own version name, so the main screen's version check finds
		// nothing newer and no update dialog covers the tabs.
		StubServer.start().setVersionNo(AppUtils.getVersionName(RuntimeEnvironment.getApplication()));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewPager guide = (ViewPager) splash.findViewById(R.id.guide_pager);
		assertEquals(View.VISIBLE, guide.getVisibility());
		// Moves to the last guide page before tapping start. Idling the main looper runs the
		// pager's posted work, so the page change has taken effect.
		guide.setCurrentItem(guide.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		splash.findViewById(R.id.tv_start).performClick();
		assertTrue(splash.isFinishing());
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// An unset flag reads as the default true, so false here shows that the tap stored
		// isFirst=false in the preferences file the splash reads.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("fenlavio_locationInfo",
				Context.MODE_PRIVATE).getBoolean("isFirst", true));

		// The main screen is built from the intent the splash fired, so any extras it carries
		// reach MainActivity as they would in a real start.
		MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		for (int id : new int[] { R.id.main_tab_home, R.id.main_tab_shopcart, R.id.main_tab_mycenter })
		{
			assertTrue(home.findViewById(id).isShown());
		}
		// Index 0 of fragments belongs to the home tab, so home is the tab shown first.
		assertTrue(home.fragments.get(0).isVisible());
	}

	@Test
	public void laterStartGoesToTheMainScreenAfterTwoSeconds() throws Exception
	{
		// commit() writes synchronously, so the flag is in place before the splash reads it during
		// setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("fenlavio_locationInfo", Context.MODE_PRIVATE)
				.edit().putBoolean("isFirst", false).commit();
		long start = System.currentTimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(View.GONE, splash.findViewById(R.id.guide_pager).getVisibility());
		// Polls for up to 5 s. Each pass sleeps 50 ms of wall clock and advances the paused main
		// looper by 50 ms, so a 2000 ms delayed launch fires after about 40 passes.
		long end = System.currentTimeMillis() + 5000;
		while ((shadowOf(splash).peekNextStartedActivity() == null || !splash.isFinishing())
				&& System.currentTimeMillis() < end)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// This measures wall-clock time from before setup. It can reach 2000 ms only because each
		// pass really sleeps as long as it advances the looper.
		assertTrue(System.currentTimeMillis() - start >= 2000);
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
