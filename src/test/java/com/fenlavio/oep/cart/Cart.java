package com.fenlavio.oep.cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.fenlavio.oep.StubServer;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.UserPrefs;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.ShopServer;

/** Test setup for the cart and checkout screens: a new customer of the shared stub server, logged in on the app. */
final class Cart
{
	private static int count;

	final ShopServer server = StubServer.start();
	final String name = "cart" + System.nanoTime() + (count++);
	final String customerId;

	Cart() throws Exception
	{
		AppConfig.serverUrl = server.url();
		customerId = String.valueOf(server.addCustomer(name, Md5Util.md5Hex("123456")));
		UserPrefs.setCustomerId(customerId);
		UserPrefs.setToken(String.valueOf(server.customer(name).get("token")));
	}

	/** Posts to the server's /api/1.0/ path with the customer id and the given name/value pairs. */
	Object post(String path, String... nameValues) throws Exception
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", customerId);
		for (int i = 0; i < nameValues.length; i += 2)
		{
			params.put(nameValues[i], nameValues[i + 1]);
		}
		return HttpUtil.post(server.url() + "/api/1.0/" + path, params, Object.class);
	}

	/** Puts a product into the cart through the server; returns the cart line id. */
	int addToCart(int productPropertyId, int quantity) throws Exception
	{
		post("shoppingCart/addProduct", "productPropertyId", String.valueOf(productPropertyId), "quantity",
				String.valueOf(quantity), "type", "0");
		for (Map<String, Object> line : list("cart"))
		{
			if (((Number) line.get("productPropertyId")).intValue() == productPropertyId)
			{
				return ((Number) line.get("id")).intValue();
			}
		}
		throw new AssertionError("not in the cart");
	}

	/** Gives the customer a delivery address in 浙江省杭州市西湖区 (region 111). */
	Cart withAddress() throws Exception
	{
		post("customerDelivery/saveOrUpdate", "receivePerson", "李四", "phoneNo", "13800000002", "regionId", "111",
				"address", "文一路2号", "zipcode", "310000", "isDefault", "1");
		return this;
	}

	/** The customer's state on the server: cart, addresses, cards, orders... */
	@SuppressWarnings("unchecked")
	List<Map<String, Object>> list(String key)
	{
		return (List<Map<String, Object>>) server.customer(name).get(key);
	}

	/** Quantity of a cart line on the server, 0 when the line is gone. */
	int quantity(int lineId)
	{
		for (Map<String, Object> line : list("cart"))
		{
			if (((Number) line.get("id")).intValue() == lineId)
			{
				return ((Number) line.get("quantity")).intValue();
			}
		}
		return 0;
	}

	static String text(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks a view that guards against fast double clicks (AppUtils.isFastClick). */
	static void click(android.view.View v)
	{
		try
		{
			Thread.sleep(510);
		}
		catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
		v.performClick();
	}

	/** Runs the main looper until the condition holds (AsyncTasks and handler threads answer from the server). */
	static void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean())
			{
				return;
			}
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
		}
	}
}
