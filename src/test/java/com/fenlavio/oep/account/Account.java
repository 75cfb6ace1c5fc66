package com.fenlavio.oep.account;

import com.fenlavio.oep.StubServer;
import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.result.UserInfoResult;

/** Test setup for the account screens: a customer of the shared stub server with a phone of its own (password 123456). */
final class Account extends StubServer.Customer
{
	/**
	 * Added to the time, so phones made in the same millisecond still differ.
	 */
	private static int count;

	final String phone;
	String email = "";

	/** Registers the customer (phone bound, logged out on the app). */
	Account() throws Exception
	{
		this(newPhone());
	}

	private Account(String phone) throws Exception
	{
		super(StubServer.start(), phone, register(phone));
		this.phone = phone;
	}

	private static String register(String phone) throws Exception
	{
		// Cleared first, so the new customer starts logged out on the app.
		UserPrefs.clear();
		return String.valueOf(StubServer.post(StubServer.start(), UserInfoResult.class, "customer/register", "phone", phone,
				"password", Md5Util.md5Hex("123456")).getResult().getId());
	}

	static synchronized String newPhone()
	{
		// Keeps the last 8 digits of millis*10+count. For example, ...00001235 gives
		// "13900001235", always 11 digits.
		return String.format("139%08d", (System.currentTimeMillis() * 10 + count++) % 100000000L);
	}

	/** Binds a new e-mail address to the customer through the server's code path. */
	Account withEmail() throws Exception
	{
		email = "u" + phone + "@example.com";
		post("customer/sendEmail", "email", email);
		// The activation path carries the code the server last sent to that address.
		post("customer/activate/" + email + "/" + customerId + "/" + server.lastCode(email) + "/0/token/0/sign");
		return this;
	}

	@Override
	public Account logIn()
	{
		super.logIn();
		// The login name is set as well, because the my-centre screen shows it as the user name.
		UserPrefs.setLoginName(phone);
		return this;
	}

	String password()
	{
		return String.valueOf(get("password"));
	}
}
