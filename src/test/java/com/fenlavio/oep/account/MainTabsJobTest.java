/*
 * Checks MainActivity's tab bar, its double-Back exit and its version check under Robolectric
 * against the shared server. The server's version number decides the check: the first two tests
 * give it the app's own version name, and the third gives it a higher one so the update dialog
 * shows, restoring it in finally. Tab state is read from the checked radio button, its text colour
 * and the fragments list, whose indices 0 to 2 follow the home, cart and my-center tabs.
 */
package com.fenlavio.oep.account;

import static com.fenlavio.oep.StubServer.start;
import static com.fenlavio.oep.StubServer.started;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.MainActivity;
import com.fenlavio.oep.common.AppUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.ShopServer;

/** J1 the three main tabs, J2 leaving with a double Back, J3 the version check and APK download. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobTest
{
	/**
	 * Text colours of a selected and an unselected tab label, as the assertions expect them.
	 */
	private static final int GREEN = Color.parseColor("#4ead0f");
	private static final int GREY = Color.parseColor("#767676");

	@Test
	public void tabsSwitchAndOpenAtTheAskedTab() throws Exception
	{
		start().setVersionNo(AppUtils.getVersionName(RuntimeEnvironment.getApplication()));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RadioButton cart = (RadioButton) main.findViewById(R.id.main_tab_shopcart);
		cart.performClick();
		// The fragment switch is not complete when the click returns, so the looper is idled until
		// the cart fragment shows.
		waitFor(() -> main.fragments.get(1).isVisible());
		assertFalse(main.fragments.get(0).isVisible());
		assertEquals(GREEN, cart.getCurrentTextColor());
		assertEquals(GREY, ((TextView) main.findViewById(R.id.main_tab_home)).getCurrentTextColor());

		for (int tab = 1; tab <= 2; tab++)
		{
			// currentTab in the starting intent opens the main screen on that tab: 1 maps to the
			// cart button and 2 to my-center.
			Intent back = new Intent().putExtra("currentTab", tab);
			MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
			int id = tab == 1 ? R.id.main_tab_shopcart : R.id.main_tab_mycenter;
			assertTrue(((RadioButton) again.findViewById(id)).isChecked());
			assertEquals(GREEN, ((TextView) again.findViewById(id)).getCurrentTextColor());
			assertTrue(again.fragments.get(tab).isAdded());
		}
	}

	@Test
	public void secondBackWithinTwoSecondsLeaves() throws Exception
	{
		start().setVersionNo(AppUtils.getVersionName(RuntimeEnvironment.getApplication()));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first Back only shows a toast; a Back within two seconds of the previous one
		// finishes the activity.
		main.onBackPressed();
		assertEquals("再按一次退出乐购生活", ShadowToast.getTextOfLatestToast());
		// Waits 2300 ms, past the two-second window, so the second Back counts as a first press
		// again. Only the third, right after it, finishes the screen.
		Thread.sleep(2300);
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void newVersionIsDownloadedAndInstalled() throws Exception
	{
		ShopServer server = start();
		server.setVersionNo("9.9");
		try
		{
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The version check answers in the background, so the dialog is awaited rather than
			// read right after setup.
			waitFor(() -> ShadowDialog.getLatestDialog() != null);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("版本更新提示 v9.9", ((TextView) dialog.findViewById(R.id.point)).getText().toString());
			dialog.findViewById(R.id.confirm).performClick();
			// Confirming downloads the APK from the server and then starts a view intent on the
			// saved file. The test checks the file's name and that it is not empty.
			Intent install = started(main);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			File apk = new File(install.getData().getPath());
			assertEquals("oep.apk", apk.getName());
			assertTrue(apk.length() > 0);
		}
		finally
		{
			// Restores the app's own version on the shared server, even if the test fails, so
			// later main screens show no update dialog.
			server.setVersionNo(AppUtils.getVersionName(RuntimeEnvironment.getApplication()));
		}
	}
}
