/*
 * Robolectric tests that open MainActivity on tab index 2, the my-centre fragment, and follow its
 * rows into SettingActivity, AboutOepActivity and MyHelpActivity. centreTab builds the controller
 * with that tab chosen, myCentre runs it through setup, and view looks ids up inside the same
 * fragment's root view. Each flow clicks a view, reads the started Intent by its component class
 * name, and then builds the next screen from that Intent so that the screen gets its extras. The
 * tests in this file share no state; each builds its own account and activities.
 */
package com.fenlavio.oep.account;

import static com.fenlavio.oep.StubServer.click;
import static com.fenlavio.oep.StubServer.started;
import static com.fenlavio.oep.StubServer.text;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutIntroActivity;
import com.fenlavio.oep.activity.AboutOepActivity;
import com.fenlavio.oep.activity.AccountSafetyActivity;
import com.fenlavio.oep.activity.AddressManageActivity;
import com.fenlavio.oep.activity.LoginActivity;
import com.fenlavio.oep.activity.MainActivity;
import com.fenlavio.oep.activity.MyCommentActivity;
import com.fenlavio.oep.activity.MyFavoriteActivity;
import com.fenlavio.oep.activity.MyHelpActivity;
import com.fenlavio.oep.activity.MyOrderActivity;
import com.fenlavio.oep.activity.MyReservationActivity;
import com.fenlavio.oep.activity.MyShoppingCard;
import com.fenlavio.oep.activity.MyselfMessageActivity;
import com.fenlavio.oep.activity.QrCodeActivity;
import com.fenlavio.oep.activity.SettingActivity;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J35 my centre (logged out / logged in; its rows open the jobs' screens), J49 settings (log out, about, QR card), J48 help centre. */
@RunWith(RobolectricTestRunner.class)
public class MyCentreJobTest
{
	/**
	 * setup() takes the activity through create, start and resume, so the fragment views exist
	 * before view() reads them; the caller keeps the controller so it can pause and resume the
	 * same activity later.
	 */
	private static MainActivity myCentre(ActivityController<MainActivity> controller)
	{
		return controller.setup().get();
	}

	private static ActivityController<MainActivity> centreTab()
	{
		// The tab index 2 must match the fragments.get(2) lookup in view(), or the ids would be
		// searched in another tab's layout.
		Intent intent = new Intent().putExtra("currentTab", 2);
		return Robolectric.buildActivity(MainActivity.class, intent);
	}

	private static View view(MainActivity main, int id)
	{
		// Fragment.getView() is null until the fragment's view is created, so this is only valid
		// after myCentre has run setup.
		return main.fragments.get(2).getView().findViewById(id);
	}

	@Test
	public void loggedOutCentreOffersLogin() throws Exception
	{
		// No logIn() is called here, and the assertions below expect the logged-out panel.
		new Account();
		MainActivity main = myCentre(centreTab());
		assertEquals(View.VISIBLE, view(main, R.id.login_false).getVisibility());
		assertEquals(View.GONE, view(main, R.id.login_true).getVisibility());
		click(view(main, R.id.login_textview));
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void loggedInCentreShowsNameAndScoreUntilLogOut() throws Exception
	{
		Account account = new Account().logIn();
		// The score is set on the server before the activity is built, so the value the centre
		// loads is 321.
		account.server.setScore(account.phone, 321);
		ActivityController<MainActivity> controller = centreTab();
		final MainActivity main = myCentre(controller);
		assertEquals(View.VISIBLE, view(main, R.id.login_true).getVisibility());
		assertEquals(account.phone, ((TextView) view(main, R.id.tv_user_name)).getText().toString());
		// The name is asserted at once but the score is polled, because the score text only
		// changes after the server answers.
		waitFor(() -> "321".equals(((TextView) view(main, R.id.tv_user_score)).getText().toString()));

		click(view(main, R.id.rel_setting));
		Intent settings = started(main);
		// Building SettingActivity from the started Intent gives it the same extras the app would
		// pass.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
		click(setting, R.id.btn_logout);
		// Logging out must both finish the settings screen and clear the stored login.
		assertTrue(setting.isFinishing());
		assertFalse(UserPrefs.isLoggedIn());
		// The still-open MainActivity is paused and resumed rather than rebuilt, so the centre has
		// to re-read the login state on resume to show the logged-out panel.
		controller.pause().resume();
		assertEquals(View.VISIBLE, view(main, R.id.login_false).getVisibility());
	}

	@Test
	public void loggedInCentreRowsOpenTheirScreens() throws Exception
	{
		new Account().logIn();
		MainActivity main = myCentre(centreTab());
		// Each pair is a row id and the activity class its click must start; order does not
		// matter, because each started Intent is checked right after its own click.
		Object[][] rows = { { R.id.rel_my_order, MyOrderActivity.class }, { R.id.rel_my_collect, MyFavoriteActivity.class },
				{ R.id.rel_my_appraise, MyCommentActivity.class }, { R.id.rel_myself_message, MyselfMessageActivity.class },
				{ R.id.rel_address_manage, AddressManageActivity.class }, { R.id.rel_account_safety, AccountSafetyActivity.class },
				{ R.id.rel_my_shoppingcard, MyShoppingCard.class }, { R.id.rel_my_reservation, MyReservationActivity.class },
				{ R.id.rel_help_center, MyHelpActivity.class } };
		for (Object[] row : rows)
		{
			click(view(main, (Integer) row[0]));
			assertEquals(((Class<?>) row[1]).getName(), started(main).getComponent().getClassName());
		}
	}

	@Test
	public void settingsOpenAboutAndQrCard() throws Exception
	{
		// The account is not logged in, so the logout button is expected to be GONE.
		new Account();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.GONE, setting.findViewById(R.id.btn_logout).getVisibility());
		click(setting, R.id.rel_about);
		Intent about = started(setting);
		assertEquals(AboutOepActivity.class.getName(), about.getComponent().getClassName());
		AboutOepActivity aboutScreen = Robolectric.buildActivity(AboutOepActivity.class, about).setup().get();
		// The expected label is the fixed prefix, the version name read through AppUtils, and the
		// fixed suffix.
		assertEquals("版本号：V" + AppUtils.getVersionName(aboutScreen) + "（Android）",
				text(aboutScreen, R.id.oep_version));
		// The click goes to the settings screen again, which stays open after the about screen was
		// started from it.
		click(setting, R.id.rel_qr_code);
		assertEquals(QrCodeActivity.class.getName(), started(setting).getComponent().getClassName());
	}

	@Test
	public void helpCentreOpensTheTermsPage() throws Exception
	{
		MyHelpActivity help = Robolectric.buildActivity(MyHelpActivity.class).setup().get();
		ListView list = (ListView) help.findViewById(R.id.help_listview);
		// The adapter builds the row at position 1 directly, without laying out the list, and that
		// row is the one the item click below selects.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("会员服务条款", ((TextView) row.findViewById(R.id.helpName)).getText().toString());
		list.performItemClick(row, 1, 1);
		Intent intro = shadowOf(help).getNextStartedActivity();
		AboutIntroActivity page = Robolectric.buildActivity(AboutIntroActivity.class, intro).setup().get();
		WebView web = (WebView) page.findViewById(R.id.my_about_webview);
		// The terms page is a local asset, so no server is needed for this test.
		assertEquals("file:///android_asset/vip_server.html", shadowOf(web).getLastLoadedUrl());
	}
}
