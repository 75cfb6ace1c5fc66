/*
 * Drives the account-security screen, and the bind and change-bind screens it opens, under
 * Robolectric. It checks both the masked text on screen and the customer's fields on the shared
 * server. Screens are chained by hand: each step catches the intent a screen starts, builds the
 * next activity from it, and hands RESULT_OK back with receiveResult. Verification codes are read
 * from the server with lastCode rather than from a message, and both tests share the private bind
 * helper.
 */
package com.fenlavio.oep.account;

import static com.fenlavio.oep.StubServer.click;
import static com.fenlavio.oep.StubServer.started;
import static com.fenlavio.oep.StubServer.text;
import static com.fenlavio.oep.StubServer.type;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenlavio.oep.R;
import com.fenlavio.oep.StubServer;
import com.fenlavio.oep.activity.AccountSafetyActivity;
import com.fenlavio.oep.activity.BindActivity;
import com.fenlavio.oep.activity.ChangeBindActivity;
import com.fenlavio.oep.common.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J32 account & security shows the bound phone / e-mail masked; J33 bind a phone / e-mail; J34 change the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyJobTest
{
	@Test
	public void bindPhoneAndEmail() throws Exception
	{
		// Account registers a new phone customer and clears the app's stored login. The Customer
		// built next logs itself in, so the screen shows that customer, whose phone field the
		// server holds empty.
		Account account = new Account();
		StubServer.Customer unbound = new StubServer.Customer("safety");
		final AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
		// The rows are filled from a server answer, so the test waits for the phone text before
		// reading the e-mail text.
		waitFor(() -> "未绑定".equals(text(safety, R.id.tv_phone)));
		assertEquals("未绑定", text(safety, R.id.tv_email));

		click(safety, R.id.rel_phone_bind);
		Intent bindScreen = started(safety);
		assertEquals(BindActivity.class.getName(), bindScreen.getComponent().getClassName());
		String phone = Account.newPhone();
		// The first try uses a wrong code: a toast appears, the bind screen stays open and the
		// server's phone stays empty. The binding lands on the logged-in customer, unbound;
		// account only supplies the server.
		bind(account, bindScreen, phone, "000000");
		assertEquals("验证码已过期!", ShadowToast.getTextOfLatestToast());
		assertEquals("", unbound.get("mobilePhone"));
		bind(account, bindScreen, phone, null);
		assertEquals(phone, unbound.get("mobilePhone"));
		// The bind screen never returns a result by itself, so RESULT_OK is handed to the security
		// screen by hand. The test then waits for the masked number to appear.
		shadowOf(safety).receiveResult(bindScreen, Activity.RESULT_OK, null);
		final String masked = AppUtils.maskPhone(phone);
		waitFor(() -> masked.equals(text(safety, R.id.tv_phone)));

		click(safety, R.id.rel_portbox_bind);
		bindScreen = started(safety);
		// Built from the new phone, so each run binds an address it has not used before.
		String email = "b" + phone + "@example.com";
		bind(account, bindScreen, email, null);
		assertEquals(email, unbound.get("email"));
		shadowOf(safety).receiveResult(bindScreen, Activity.RESULT_OK, null);
		final String maskedEmail = AppUtils.maskEmail(email);
		waitFor(() -> maskedEmail.equals(text(safety, R.id.tv_email)));
	}

	@Test
	public void changeBoundPhone() throws Exception
	{
		Account account = new Account().logIn();
		final AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
		// account.phone is bound at registration, so the phone row opens the change screen here
		// rather than the bind screen.
		waitFor(() -> AppUtils.maskPhone(account.phone).equals(text(safety, R.id.tv_phone)));
		click(safety, R.id.rel_phone_bind);
		Intent change = started(safety);
		assertEquals(ChangeBindActivity.class.getName(), change.getComponent().getClassName());

		ChangeBindActivity verify = Robolectric.buildActivity(ChangeBindActivity.class, change).setup().get();
		assertEquals(AppUtils.maskPhone(account.phone), text(verify, R.id.tv_old_bind_name));
		verify.findViewById(R.id.tv_obtain_code).performClick();
		// The code goes to the old number. Because this account has never had a code sent,
		// lastCode stays null until the server sends one.
		waitFor(() -> account.server.lastCode(account.phone) != null);
		type(verify, R.id.et_validate_code, account.server.lastCode(account.phone));
		verify.findViewById(R.id.btn_submit01).performClick();
		Intent bindScreen = started(verify);
		assertEquals("1", bindScreen.getStringExtra("type"));

		String phone = Account.newPhone();
		bind(account, bindScreen, phone, null);
		// This time the new number lands on account itself, since it is the customer logged in.
		assertEquals(phone, account.get("mobilePhone"));
		shadowOf(verify).receiveResult(bindScreen, Activity.RESULT_OK, null);
		// Handing RESULT_OK back to the verify screen makes it finish too, closing both steps of
		// the change.
		assertTrue(verify.isFinishing());
	}

	/** Gets a code for the contact on the bind screen and binds with it (or with the given wrong code). */
	private static void bind(Account account, Intent bindScreen, final String contact, String wrongCode)
			throws Exception
	{
		final BindActivity bind = Robolectric.buildActivity(BindActivity.class, bindScreen).setup().get();
		type(bind, R.id.et_bind_name, contact);
		// String.valueOf turns a null code into "null", so the first code for a new contact still
		// counts as a change. Waiting for a different value stops an earlier code for the same
		// contact from being taken as new.
		final String before = String.valueOf(account.server.lastCode(contact));
		click(bind, R.id.tv_obtain_code);
		waitFor(() -> !before.equals(String.valueOf(account.server.lastCode(contact))));
		type(bind, R.id.et_validate_code, wrongCode != null ? wrongCode : account.server.lastCode(contact));
		// click waits out the tap guard, because obtain-code was tapped on this screen just
		// before.
		click(bind, R.id.btn_bind);
		if (wrongCode != null)
		{
			// With a wrong code the helper returns while the bind screen is still open. The next
			// call builds a fresh screen from the same intent.
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertFalse(bind.isFinishing());
			return;
		}
		waitFor(bind::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
	}
}
