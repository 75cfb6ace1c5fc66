package com.fenlavio.oep.orders;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenlavio.oep.StubServer;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.result.ProductResult;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.ShopServer;

/** Test setup for the order screens: a logged-in customer with an address, and orders made through the server's order path. */
final class Shop
{
	private static int count;

	final ShopServer server;
	final String name;
	final String customerId;
	final String addressId;

	/** A new customer of the shared stub server, logged in on the app, with one delivery address. */
	Shop() throws Exception
	{
		this(StubServer.start());
	}

	/** The same on the given server, which the app is pointed at. */
	Shop(ShopServer server) throws Exception
	{
		this.server = server;
		AppConfig.serverUrl = server.url();
		name = "orders" + System.nanoTime() + (count++);
		customerId = String.valueOf(server.addCustomer(name, Md5Util.md5Hex("123456")));
		UserPrefs.setCustomerId(customerId);
		UserPrefs.setToken(String.valueOf(server.customer(name).get("token")));
		post("customerDelivery/saveOrUpdate", "receivePerson", "张三", "phoneNo", "13800000001", "regionId", "111",
				"address", "文三路1号", "zipcode", "310000");
		addressId = String.valueOf(((Map<?, ?>) ((List<?>) server.customer(name).get("addresses")).get(0)).get("id"));
	}

	/** Posts to the server's /api/1.0/ path with the customer id and the given name/value pairs. */
	ProductResult post(String path, String... nameValues) throws Exception
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", customerId);
		for (int i = 0; i < nameValues.length; i += 2)
		{
			params.put(nameValues[i], nameValues[i + 1]);
		}
		return HttpUtil.post(server.url() + "/api/1.0/" + path, params, ProductResult.class);
	}

	/** Buys a product now through order/add (status 1, unpaid); returns the order number. */
	String order(int productPropertyId, int quantity) throws Exception
	{
		return post("order/add", "source", "4", "customerDeliveryId", addressId, "payWay", "2", "hasInvoice", "0",
				"transportMode", "", "customerRemark", "", "usedScore", "0", "buyWay", "2",
				"productPropertyId", String.valueOf(productPropertyId), "quantity", String.valueOf(quantity))
				.getResult().getOrderNo();
	}

	/** An order that has been paid, shipped and received (status 8). */
	String receivedOrder(int productPropertyId) throws Exception
	{
		String orderNo = order(productPropertyId, 1);
		server.markPaid(orderNo);
		server.ship(orderNo);
		post("order/confirm", "orderNo", orderNo);
		return orderNo;
	}

	int status(String orderNo)
	{
		return ((Number) server.order(orderNo).get("status")).intValue();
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
