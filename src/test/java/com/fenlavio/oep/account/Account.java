package com.fenlavio.oep.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenlavio.oep.StubServer;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.result.UserInfoResult;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.ShopServer;

/** Test setup for the account screens: a customer of the shared stub server with a phone of its own (password 123456). */
final class Account
{
	private static int count;

	final ShopServer server = StubServer.start();
	final String phone = newPhone();
	final String customerId;
	String email = "";

	/** Registers the customer (phone bound, logged out on the app). */
	Account() throws Exception
	{
		UserPrefs.clear();
		customerId = String.valueOf(post("customer/register", "phone", phone, "password", Md5Util.md5Hex("123456"))
				.getResult().getId());
	}

	static synchronized String newPhone()
	{
		return String.format("139%08d", (System.currentTimeMillis() * 10 + count++) % 100000000L);
	}

	/** Binds a new e-mail address to the customer through the server's code path. */
	Account withEmail() throws Exception
	{
		email = "u" + phone + "@example.com";
		post("customer/sendEmail", "email", email);
		post("customer/activate/" + email + "/" + customerId + "/" + server.lastCode(email) + "/0/token/0/sign");
		return this;
	}

	Account logIn()
	{
		UserPrefs.setCustomerId(customerId);
		UserPrefs.setToken(String.valueOf(server.customer(phone).get("token")));
		UserPrefs.setLoginName(phone);
		return this;
	}

	String password()
	{
		return String.valueOf(server.customer(phone).get("password"));
	}

	UserInfoResult post(String path, String... nameValues) throws Exception
	{
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < nameValues.length; i += 2)
		{
			params.put(nameValues[i], nameValues[i + 1]);
		}
		return HttpUtil.post(server.url() + "/api/1.0/" + path, params, UserInfoResult.class);
	}

	static void type(Activity a, int id, String text)
	{
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Clicks after half a second (the app ignores a second click within 500 ms). */
	static void click(Activity a, int id) throws InterruptedException
	{
		Thread.sleep(550);
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits (running the main looper) until the activity starts another one; returns its intent. */
	static Intent started(final Activity a)
	{
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds (AsyncTasks and threads answer from the server). */
	static void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out");
			}
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}
}
