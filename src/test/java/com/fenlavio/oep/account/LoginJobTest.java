/*
 * Checks the login screen under Robolectric against the shared server: a password login, refusal
 * of an empty or wrong password, a sign-in through Platform, and a cancelled sign-in. A successful
 * login finishes the screen with result code 1000 and fills UserPrefs, which the tests compare
 * with the server's copy of the customer. Platform.signInAs is given a name and token before the
 * QQ tap, and is reset with nulls in finally so later tests start without one.
 */
package com.fenlavio.oep.account;

import static com.fenlavio.oep.StubServer.noWorkerLeft;
import static com.fenlavio.oep.StubServer.type;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.LoginActivity;
import com.fenlavio.oep.common.UserPrefs;

import cn.sharesdk.framework.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J27 log in with name and password; J28 log in through QQ / Weibo sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest
{
	@Test
	public void passwordLoginStoresTheCustomer() throws Exception
	{
		Account account = new Account();
		final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.login_name, account.phone);
		type(a, R.id.login_password, "123456");
		a.findViewById(R.id.login_btn).performClick();
		waitFor(a::isFinishing);
		// 1000 is the result code a completed login finishes with; the QQ test expects it too.
		assertEquals(1000, shadowOf(a).getResultCode());
		assertEquals(account.customerId, UserPrefs.getCustomerId());
		assertEquals(account.get("token"), UserPrefs.getToken());
		// The phone stored in UserPrefs is the login name that was typed, the registered phone.
		assertEquals(account.phone, UserPrefs.getPhone());
	}

	@Test
	public void wrongOrMissingPasswordIsRefused() throws Exception
	{
		Account account = new Account();
		final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With both fields empty, the check runs before any request, so the toast can be read at
		// once.
		a.findViewById(R.id.login_btn).performClick();
		assertEquals("亲.用户名或者密码不能为空!", ShadowToast.getTextOfLatestToast());

		type(a, R.id.login_name, account.phone);
		type(a, R.id.login_password, "654321");
		a.findViewById(R.id.login_btn).performClick();
		// Waits for any toast other than the empty-field one, which is the answer to the wrong
		// password. The screen stays open and no login is stored.
		waitFor(() -> !"亲.用户名或者密码不能为空!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertFalse(UserPrefs.isLoggedIn());
	}

	@Test
	public void qqSignInLogsIn() throws Exception
	{
		new Account();
		final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Platform.signInAs("qq" + Account.newPhone(), "qq-token");
		Dialog progress;
		try
		{
			a.findViewById(R.id.iv_login_qq).performClick();
			// Running exactly one main-looper task, instead of idling, leaves the login request in
			// flight, so the progress dialog can be caught while it is showing.
			shadowOf(Looper.getMainLooper()).runOneTask(); // signed in: the login request starts
			progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			waitFor(a::isFinishing);
		}
		finally
		{
			Platform.signInAs(null, null);
		}
		assertEquals(1000, shadowOf(a).getResultCode());
		assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
		// The dialog captured while the request ran has closed once the login answer arrived.
		assertFalse(progress.isShowing());
		assertTrue(UserPrefs.isLoggedIn());
		noWorkerLeft();
	}

	@Test
	public void cancelledSignInStaysLoggedOut() throws Exception
	{
		new Account();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// No sign-in is set up for this tap, so it ends in a toast, with the screen still open and
		// no login stored.
		a.findViewById(R.id.iv_login_wb).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(a.isFinishing());
		assertFalse(UserPrefs.isLoggedIn());
	}
}
