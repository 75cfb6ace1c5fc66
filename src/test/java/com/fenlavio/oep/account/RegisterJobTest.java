/*
 * Robolectric tests of the three registration screens: RegisterActivity for the phone and the
 * terms box, PutSmsCodeActivity for the SMS code, and RegisterFinalActivity for the password. Each
 * screen is built from the Intent its predecessor started, and the code comes from the server's
 * record of the last code it sent to that phone. Because separately built activities do not pass
 * results to each other, the test hands RESULT_OK back down the chain by hand. The second test
 * checks that a bad phone, an unchecked terms box or a wrong code stops the flow.
 */
package com.fenlavio.oep.account;

import static com.fenlavio.oep.StubServer.start;
import static com.fenlavio.oep.StubServer.started;
import static com.fenlavio.oep.StubServer.type;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.PutSmsCodeActivity;
import com.fenlavio.oep.activity.RegisterActivity;
import com.fenlavio.oep.activity.RegisterFinalActivity;
import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.ShopServer;

/** J29: register with a phone number, the SMS code sent to it and a password; the new customer is logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest
{
	@Test
	public void registerWithSmsCode() throws Exception
	{
		ShopServer server = start();
		// Prefs are cleared so the customer id checked at the end can only come from this
		// registration.
		UserPrefs.clear();
		String phone = Account.newPhone();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.register_tell, phone);
		((CheckBox) register.findViewById(R.id.register_chooseimg)).setChecked(true);
		register.findViewById(R.id.regist_next_btn).performClick();
		Intent codeScreen = started(register);
		assertEquals(PutSmsCodeActivity.class.getName(), codeScreen.getComponent().getClassName());
		// The phone travels in the "tell" extra; the second test builds the code screen with only
		// this extra.
		assertEquals(phone, codeScreen.getStringExtra("tell"));

		PutSmsCodeActivity put = Robolectric.buildActivity(PutSmsCodeActivity.class, codeScreen).setup().get();
		// Reading the server's last code for this phone also proves that the earlier click made
		// the server send one.
		type(put, R.id.register_sms_code, server.lastCode(phone));
		put.findViewById(R.id.regist_next_btn).performClick();
		Intent last = started(put);
		assertEquals(RegisterFinalActivity.class.getName(), last.getComponent().getClassName());

		final RegisterFinalActivity set = Robolectric.buildActivity(RegisterFinalActivity.class, last).setup().get();
		type(set, R.id.et_password, "abc123");
		set.findViewById(R.id.btn_submit).performClick();
		// Submitting waits for the server, so finishing is polled rather than asserted at once.
		waitFor(set::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
		// The server stores the MD5 hex of the password, not the password itself.
		assertEquals(Md5Util.md5Hex("abc123"), server.customer(phone).get("password"));
		// A customer id in UserPrefs equal to the server's id shows that registration also logged
		// the customer in.
		assertEquals(String.valueOf(server.customer(phone).get("id")), UserPrefs.getCustomerId());

		// On RESULT_OK the code screen finishes, and the first screen passes RESULT_OK on to its
		// own caller.
		shadowOf(put).receiveResult(last, Activity.RESULT_OK, null);
		assertTrue(put.isFinishing());
		shadowOf(register).receiveResult(codeScreen, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
	}

	@Test
	public void badPhoneTermsOrCodeAreRefused() throws Exception
	{
		ShopServer server = start();
		String phone = Account.newPhone();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// "1390000" has only 7 digits, so the format check refuses it before the terms box is
		// looked at.
		type(register, R.id.register_tell, "1390000");
		register.findViewById(R.id.regist_next_btn).performClick();
		assertEquals("电话号码格式不对!", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_tell, phone);
		((CheckBox) register.findViewById(R.id.register_chooseimg)).setChecked(false);
		register.findViewById(R.id.regist_next_btn).performClick();
		assertEquals("亲.你还需同意我方的服务条款!", ShadowToast.getTextOfLatestToast());
		// A refused step must not reach the server: no code is recorded for the phone.
		assertNull(server.lastCode(phone));

		// The code screen is built directly, and no code was ever sent for this phone, so "000000"
		// cannot match.
		Intent codeScreen = new Intent().putExtra("tell", phone);
		PutSmsCodeActivity put = Robolectric.buildActivity(PutSmsCodeActivity.class, codeScreen).setup().get();
		type(put, R.id.register_sms_code, "000000");
		put.findViewById(R.id.regist_next_btn).performClick();
		// The terms toast is still the latest one, so the wait ends only when the code check shows
		// a different message.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				&& !"亲.你还需同意我方的服务条款!".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(put).getNextStartedActivity());
		assertFalse(put.isFinishing());
	}
}
