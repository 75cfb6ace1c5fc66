/*
 * Walks the lost-password flow screen by screen under Robolectric: user name, choice of phone or
 * e-mail, code, new password, then the success screen. The final check is the password hash the
 * server stores. Each helper builds its activity from the intent the previous step started, so
 * they must run in the order findUser, chooseWay, resetPassword. The two failure tests point
 * AppConfig.serverUrl at an address with no server, then call start() to point the app back at the
 * shared server.
 */
package com.fenlavio.oep.account;

import static com.fenlavio.oep.StubServer.click;
import static com.fenlavio.oep.StubServer.noWorkerLeft;
import static com.fenlavio.oep.StubServer.start;
import static com.fenlavio.oep.StubServer.started;
import static com.fenlavio.oep.StubServer.type;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AccountSafetyActivity;
import com.fenlavio.oep.activity.FindPasswordActivity;
import com.fenlavio.oep.activity.FindPwdActivity;
import com.fenlavio.oep.activity.FindPwdSmsCodeActivity;
import com.fenlavio.oep.activity.LoginActivity;
import com.fenlavio.oep.activity.PasswordSettingSuccessActivity;
import com.fenlavio.oep.activity.RegisterFinalActivity;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.ShopServer;

/** J30 find a lost password by the bound phone or e-mail; J31 change the password from account & security. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordJobTest
{
	@Test
	public void resetByBoundPhone() throws Exception
	{
		Account account = new Account();
		Intent ways = findUser(account.phone);
		// indexClass 0 marks the path begun from the find-password screen; the path through login
		// carries 1, as changePasswordFromAccountSafety checks.
		assertEquals(0, ways.getIntExtra("indexClass", -1));
		resetPassword(account, chooseWay(ways, R.id.rel_phone_way), account.phone, "newpass1");
		// Waits until the app's worker threads have quit their message loops, so none is still
		// running when the next test starts.
		noWorkerLeft();
	}

	@Test
	public void resetByBoundEmail() throws Exception
	{
		// withEmail binds an address through the server's code path, so the e-mail way has a
		// contact to send the code to.
		Account account = new Account().withEmail();
		resetPassword(account, chooseWay(findUser(account.phone), R.id.rel_email_way), account.email, "newpass2");
	}

	@Test
	public void unknownUserIsRefused() throws Exception
	{
		new Account();
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		// With the name field empty, the check fails before any request is sent, so the toast can
		// be read at once.
		find.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入用户名或手机号或邮箱!", ShadowToast.getTextOfLatestToast());
		// A name built from a fresh number that no customer was registered under, so the server
		// answers that the user does not exist.
		type(find, R.id.et_user_name, "nobody" + Account.newPhone());
		find.findViewById(R.id.btn_next).performClick();
		waitFor(() -> "用户不存在,请更换".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(find).getNextStartedActivity());

		AppConfig.serverUrl = "http://127.0.0.1:1"; // no server answers: the failure is told
		// Counting toasts, rather than reading one, checks only that some failure toast appears,
		// whatever its wording.
		int shown = ShadowToast.shownToastCount();
		find.findViewById(R.id.btn_next).performClick();
		waitFor(() -> ShadowToast.shownToastCount() == shown + 1);
		assertNull(shadowOf(find).getNextStartedActivity());
		// Points AppConfig.serverUrl back at the shared server; otherwise later tests that do not
		// call start could keep the dead address.
		start();
	}

	@Test
	public void changePasswordFromAccountSafety() throws Exception
	{
		Account account = new Account().logIn();
		AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
		click(safety, R.id.rel_modify_password);
		// Changing the password passes through the login screen, which at once starts the
		// choose-a-way screen with indexClass 1.
		Intent login = started(safety);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		Intent ways = started(loginScreen);
		assertEquals(1, ways.getIntExtra("indexClass", -1));
		resetPassword(account, chooseWay(ways, R.id.rel_phone_way), account.phone, "newpass3");
	}

	@Test
	public void codeThatCannotBeSentSaysSoAndEndsTheCountdown() throws Exception
	{
		Account account = new Account();
		FindPwdSmsCodeActivity sms = Robolectric.buildActivity(FindPwdSmsCodeActivity.class,
				chooseWay(findUser(account.phone), R.id.rel_phone_way)).setup().get();
		// A server started on a free port and stopped at once leaves an address that refuses
		// connections.
		ShopServer down = new ShopServer().start(0);
		down.stop();
		AppConfig.serverUrl = down.url(); // the network fails
		// finally restores the shared server even if an assertion fails, so the dead URL does not
		// leak into other tests.
		try
		{
			sms.findViewById(R.id.btn_obtain_code).performClick();
			waitFor(() -> "发送失败，请重新发送！".equals(ShadowToast.getTextOfLatestToast()));
			// An enabled button shows that the failed send ended the countdown instead of leaving
			// the button locked.
			assertTrue(sms.findViewById(R.id.btn_obtain_code).isEnabled());
		}
		finally
		{
			start();
		}
	}

	/** Step 1: the user name; returns the intent of the "choose a way" screen. */
	private static Intent findUser(String userName)
	{
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		type(find, R.id.et_user_name, userName);
		find.findViewById(R.id.btn_next).performClick();
		// started waits for the lookup answer, because the next screen is launched only after the
		// server finds the user.
		Intent ways = started(find);
		assertEquals(FindPwdActivity.class.getName(), ways.getComponent().getClassName());
		return ways;
	}

	/** Step 2: phone or e-mail; returns the intent of the code screen. */
	private static Intent chooseWay(Intent ways, int way) throws Exception
	{
		FindPwdActivity choose = Robolectric.buildActivity(FindPwdActivity.class, ways).setup().get();
		click(choose, way);
		Intent code = started(choose);
		assertEquals(FindPwdSmsCodeActivity.class.getName(), code.getComponent().getClassName());
		return code;
	}

	/** Steps 3 and 4: the code sent to the contact, then the new password. */
	private static void resetPassword(Account account, Intent code, final String contact, String password)
			throws Exception
	{
		// The code screen receives the contact under the extra "phone" for both ways, even when it
		// is an e-mail address.
		assertEquals(contact, code.getStringExtra("phone"));
		FindPwdSmsCodeActivity sms = Robolectric.buildActivity(FindPwdSmsCodeActivity.class, code).setup().get();
		sms.findViewById(R.id.btn_obtain_code).performClick();
		waitFor(() -> account.server.lastCode(contact) != null);
		type(sms, R.id.et_validate_code, account.server.lastCode(contact));
		sms.findViewById(R.id.btn_next).performClick();
		Intent last = started(sms);
		RegisterFinalActivity set = Robolectric.buildActivity(RegisterFinalActivity.class, last).setup().get();
		type(set, R.id.et_password, password);
		set.findViewById(R.id.btn_submit).performClick();
		Intent done = started(set);
		assertEquals(PasswordSettingSuccessActivity.class.getName(), done.getComponent().getClassName());
		// The server holds the password as MD5 hex, the same form Account registers with, so
		// equality shows that the new password reached it.
		assertEquals(Md5Util.md5Hex(password), account.password());
	}
}
