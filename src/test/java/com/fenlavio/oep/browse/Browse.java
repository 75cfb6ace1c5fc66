package com.fenlavio.oep.browse;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.fenlavio.oep.bean.Product;

import com.fenlavio.oep.StubServer;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.result.ProductCommentResult;
import com.fenlavio.oep.result.ProductResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.ShopServer;

/** Test setup for the browse screens: the shared stub server and, when asked, a logged-in customer. */
final class Browse
{
	private static int count;

	final ShopServer server = StubServer.start();
	String name;
	String customerId;

	/** Logs a new customer of the stub server in on the app. */
	Browse login() throws Exception
	{
		name = "browse" + System.nanoTime() + (count++);
		customerId = String.valueOf(server.addCustomer(name, Md5Util.md5Hex("123456")));
		UserPrefs.setCustomerId(customerId);
		UserPrefs.setToken(String.valueOf(server.customer(name).get("token")));
		return this;
	}

	/** Product ids the server holds as this customer's favourites. */
	List<?> favourites()
	{
		return (List<?>) server.customer(name).get("favourites");
	}

	/** Posts to the server's /api/1.0/ path as this customer with the given name/value pairs. */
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

	/** A product review through the server's order path: buys the product, receives it and reviews it. */
	void review(int productPropertyId, String content) throws Exception
	{
		if (server.customer(name).get("addresses") == null
				|| ((List<?>) server.customer(name).get("addresses")).isEmpty())
		{
			post("customerDelivery/saveOrUpdate", "receivePerson", "张三", "phoneNo", "13800000001", "regionId", "111",
					"address", "文三路1号", "zipcode", "310000");
		}
		String addressId = String.valueOf(((Map<?, ?>) ((List<?>) server.customer(name).get("addresses")).get(0)).get("id"));
		String orderNo = post("order/add", "source", "4", "customerDeliveryId", addressId, "payWay", "2", "hasInvoice", "0",
				"transportMode", "", "customerRemark", "", "usedScore", "0", "buyWay", "2",
				"productPropertyId", String.valueOf(productPropertyId), "quantity", "1").getResult().getOrderNo();
		server.markPaid(orderNo);
		server.ship(orderNo);
		post("order/confirm", "orderNo", orderNo);
		post("productComment/add", "orderNo", orderNo, "productPropertyId", String.valueOf(productPropertyId),
				"content", content, "star", "5");
	}

	/** How many reviews the server holds for a product. */
	int reviews(int productPropertyId) throws Exception
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("productPropertyId", String.valueOf(productPropertyId));
		return HttpUtil.post(server.url() + "/api/1.0/productComment/query", params, ProductCommentResult.class)
				.getResult().getTotal();
	}

	/** Taps a view once the app's 500 ms double-tap guard (AppUtils.isFastClick) has passed. */
	static void click(View v)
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

	/** The products a list's adapter holds (its footer left out). */
	static List<Integer> ids(AdapterView<?> list)
	{
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
		{
			if (list.getAdapter().getItem(i) instanceof Product)
			{
				ids.add(((Product) list.getAdapter().getItem(i)).getProductPropertyId());
			}
		}
		return ids;
	}

	/** Runs the main looper until the condition holds (AsyncTasks answer from the server). */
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
