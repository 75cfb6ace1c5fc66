package com.fenlavio.oep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenlavio.oep.activity.AboutProductActivity;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.result.ProductResult;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stub.server.ShopServer;

/**
 * Shared test base: one stand-in shop server (stub.server.ShopServer) per JVM on a free port of 127.0.0.1,
 * with the app pointed at it through AppConfig.serverUrl; the screen helpers of the job tests; and
 * {@link Customer}, a customer of the server that the domain helpers (Account, Browse, Cart, Shop) extend.
 */
public final class StubServer
{
	/**
	 * One server per JVM, shared by every test class. It is never stopped here.
	 */
	private static ShopServer shared;

	private StubServer()
	{
	}

	public static synchronized ShopServer start()
	{
		if (shared == null)
		{
			// Port 0 lets the system pick a free port. Later calls reuse the running server.
			shared = new ShopServer().start(0);
		}
		// Set on every call, because tests that point the app at a dead port call start() again to
		// restore it.
		AppConfig.serverUrl = shared.url();
		return shared;
	}

	/** Posts to the server's /api/1.0/ path with the given name/value pairs; returns the answer as the given type. */
	public static <T> T post(ShopServer server, Class<T> type, String path, String... nameValues) throws Exception
	{
		Map<String, String> params = new HashMap<String, String>();
		// Arguments come as name, value, name, value... An odd count throws
		// ArrayIndexOutOfBoundsException on the last name. A repeated name keeps its last value.
		for (int i = 0; i < nameValues.length; i += 2)
		{
			params.put(nameValues[i], nameValues[i + 1]);
		}
		return HttpUtil.post(server.url() + "/api/1.0/" + path, params, type);
	}

	/** Runs the main looper until the condition holds (AsyncTasks and handler threads answer from the server). */
	public static void waitFor(BooleanSupplier condition)
	{
		// Gives up after 10 s. Each round runs 20 ms of looper time, then sleeps 20 ms of real
		// time so background threads can answer the server.
		long end = System.currentTimeMillis() + 10000;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// Checked only after idling, so a condition that already holds still runs the looper
			// once.
			if (condition.getAsBoolean())
			{
				return;
			}
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out");
			}
			sleep(20);
		}
	}

	/** Waits until no worker thread of the app's is left in a message loop: each quits its loop once it has posted. */
	public static void noWorkerLeft()
	{
		// A thread counts as a leftover worker while its stack is inside Looper.loop with an app
		// frame on it. Fails through waitFor after 10 s.
		waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().equals("android.os.Looper") && f.getMethodName().equals("loop"))
				&& Arrays.stream(stack).anyMatch(f -> f.getClassName().startsWith("com.fenlavio.oep."))));
	}

	/** Waits until the activity starts another one; returns its intent. */
	public static Intent started(final Activity a)
	{
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		// get (not peek) consumes the intent, so the next started() call on this activity waits
		// for a new one.
		return shadowOf(a).getNextStartedActivity();
	}

	/** Waits out the app's 500 ms guard against a second tap (AppUtils.isFastClick). */
	public static void pastTapGuard()
	{
		// 600 ms clears the 500 ms guard with 100 ms to spare.
		sleep(600);
	}

	/** Taps a view once the app's double-tap guard has passed. */
	public static void click(View v)
	{
		pastTapGuard();
		v.performClick();
	}

	public static void click(Activity a, int id)
	{
		click(a.findViewById(id));
	}

	public static String text(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text)
	{
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Opens a product's detail page and waits until its name shows. */
	public static AboutProductActivity productPage(int productPropertyId)
	{
		// The product page reads which product to show from this extra.
		Intent intent = new Intent().putExtra("productPropertyId", productPropertyId);
		final AboutProductActivity a = Robolectric.buildActivity(AboutProductActivity.class, intent).setup().get();
		// The name comes from the server, so the page counts as ready only once that field is
		// non-empty.
		waitFor(() -> text(a, R.id.product_detail_name).length() > 0);
		return a;
	}

	private static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			// An interruption fails the test instead of being swallowed.
			throw new AssertionError(e);
		}
	}

	/** A customer of a stub server (password 123456), with its state on the server and the orders it makes there. */
	public static class Customer
	{
		/**
		 * Shared by all customers, so two names stay distinct even when nanoTime repeats.
		 */
		private static int count;

		public final ShopServer server;
		public final String name;
		public final String customerId;

		/** A new customer of the shared stub server, logged in on the app; its login name starts with the prefix. */
		public Customer(String prefix)
		{
			this(start(), prefix);
		}

		/** The same on the given server, which the app is pointed at. */
		public Customer(ShopServer server, String prefix)
		{
			this.server = server;
			// Points the app at this server, which need not be the shared one.
			AppConfig.serverUrl = server.url();
			// For example, prefix "safety" gives "safety", then the nanoTime digits, then the
			// counter.
			name = prefix + System.nanoTime() + next();
			// The server holds the password as the MD5 hex of the plain one, here 123456.
			customerId = String.valueOf(server.addCustomer(name, Md5Util.md5Hex("123456")));
			logIn();
		}

		/** A customer the server already holds, not logged in on the app. */
		protected Customer(ShopServer server, String name, String customerId)
		{
			this.server = server;
			this.name = name;
			this.customerId = customerId;
		}

		private static synchronized int next()
		{
			return count++;
		}

		public Customer logIn()
		{
			// Stores the id and the server's current token in UserPrefs, so the customer must
			// already exist on the server.
			UserPrefs.setCustomerId(customerId);
			UserPrefs.setToken(String.valueOf(get("token")));
			return this;
		}

		/** Posts to the server's /api/1.0/ path as this customer: its id and the given name/value pairs. */
		public <T> T post(Class<T> type, String path, String... nameValues) throws Exception
		{
			// customerId is appended last. For example, ("orderNo", "X") becomes ("orderNo", "X",
			// "customerId", id). A customerId passed by the caller is overridden, since later
			// names win.
			String[] params = Arrays.copyOf(nameValues, nameValues.length + 2);
			params[nameValues.length] = "customerId";
			params[nameValues.length + 1] = customerId;
			return StubServer.post(server, type, path, params);
		}

		public Object post(String path, String... nameValues) throws Exception
		{
			return post(Object.class, path, nameValues);
		}

		/** The customer's state on the server (see ShopServer.customer): token, password, mobilePhone... */
		public Object get(String key)
		{
			return server.customer(name).get(key);
		}

		/** A list of the customer's state on the server: cart, addresses, cards, orders, reservations, comments. */
		@SuppressWarnings("unchecked")
		public List<Map<String, Object>> list(String key)
		{
			return (List<Map<String, Object>>) get(key);
		}

		/** Gives the customer a delivery address: 张三, 文三路1号 in 浙江省杭州市西湖区 (region 111). */
		public void addAddress() throws Exception
		{
			post("customerDelivery/saveOrUpdate", "receivePerson", "张三", "phoneNo", "13800000001", "regionId", "111",
					"address", "文三路1号", "zipcode", "310000");
		}

		/** Buys a product now through order/add to the first address (status 1, unpaid); returns the order number. */
		public String order(int productPropertyId, int quantity) throws Exception
		{
			// Needs an address first (addAddress). With none, get(0) throws
			// IndexOutOfBoundsException.
			String addressId = String.valueOf(list("addresses").get(0).get("id"));
			return post(ProductResult.class, "order/add", "source", "4", "customerDeliveryId", addressId, "payWay", "2",
					"hasInvoice", "0", "transportMode", "", "customerRemark", "", "usedScore", "0", "buyWay", "2",
					"productPropertyId", String.valueOf(productPropertyId), "quantity", String.valueOf(quantity))
					.getResult().getOrderNo();
		}

		/** An order that has been paid, shipped and received (status 8). */
		public String receivedOrder(int productPropertyId) throws Exception
		{
			String orderNo = order(productPropertyId, 1);
			// Payment and shipping are set on the server directly. Only the confirmation goes
			// through the API as the customer.
			server.markPaid(orderNo);
			server.ship(orderNo);
			post("order/confirm", "orderNo", orderNo);
			return orderNo;
		}

		public int status(String orderNo)
		{
			return ((Number) server.order(orderNo).get("status")).intValue();
		}
	}
}
