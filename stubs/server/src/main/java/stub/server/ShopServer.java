/*
 * Stands in for the shop's backend (the app's /api/1.0/ server) for the app's tests and for starting the app:
 * a small in-memory shop on the JDK's built-in HTTP server. It routes by path only (whatever the host in the
 * app's URLs), takes GET and POST with parameters from the query string and a form body, and answers every
 * /api/1.0/ path with HTTP 200 and the JSON envelope {status, msg_code, msg_content, result}. Path parameters
 * are joined with "/". Signs and tokens are not checked. Images, the app's APK, videos and the ad page are
 * served from the server itself under /img/, /download/, /video/ and /html/.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShopServer {
	/** A 1x1 PNG served for every image. */
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	/** One API call: parameters from the query string and form body, and the path elements after the route. */
	static final class Req {
		final Map<String, String> params = new HashMap<>();
		List<String> args = new ArrayList<>();

		String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		int i(String name) {
			return num(params.get(name));
		}

		String arg(int index) {
			return index >= 0 && index < args.size() ? args.get(index) : "";
		}

		/** The customer id: the customerId parameter, else the given path element. */
		int customerId(int argIndex) {
			return params.containsKey("customerId") ? i("customerId") : num(arg(argIndex));
		}
	}

	interface Route {
		Map<String, Object> handle(Req r);
	}

	final Catalogue catalogue = new Catalogue();
	final Accounts accounts = new Accounts(catalogue);
	final Orders orders = new Orders(this);
	private final Map<String, Route> routes = new HashMap<>();
	private String versionNo;
	private HttpServer http;
	private ExecutorService executor;

	public ShopServer() {
		versionNo = Catalogue.str(catalogue.obj("appVersion").get("versionNo"));
		// catalogue
		routes.put("productCategory", this::categories);
		routes.put("product", this::product);
		routes.put("product/query", this::searchProducts);
		routes.put("product/favorite/addOrCancel", this::toggleFavourite);
		routes.put("product/favorite/query", this::favourites);
		routes.put("product/buy", orders::purchases);
		routes.put("product/trace", this::product);
		routes.put("travel/list", this::travelList);
		routes.put("travel/detail", this::product);
		routes.put("ad", this::ads);
		routes.put("article/getContentList", this::articles);
		routes.put("article/get", this::article);
		routes.put("section/get", this::section);
		routes.put("appVersion/query", this::appVersion);
		routes.put("config/query", this::config);
		// accounts
		routes.put("customer/exist", this::exists);
		routes.put("customer/validateCode", r -> sendCode(r.p("phone")));
		routes.put("customer/sendEmail", r -> sendCode(r.p("email")));
		routes.put("customer/matchValidateCode", this::matchCode);
		routes.put("customer/login", this::login);
		routes.put("customer/loginByTencent", r -> thirdPartyLogin("qq:" + r.p("openId"), r));
		routes.put("customer/loginByWeibo", r -> thirdPartyLogin("sina:" + r.p("uid"), r));
		routes.put("customer/register", this::register);
		routes.put("customer/findPassword", this::findPassword);
		routes.put("customer/resetPassword", this::resetPassword);
		routes.put("customer/changePassword", this::changePassword);
		routes.put("customer/getMyCenterSimple", this::centre);
		routes.put("customer/query", this::customerInfo);
		routes.put("customer/bindPhone", r -> bind(r.customerId(-1), r.p("phone"), r.p("validateCode"), true));
		routes.put("customer/activate", r -> bind(num(r.arg(1)), r.arg(0), r.arg(2), false));
		routes.put("customerMessage", this::messages);
		// cart, addresses, regions, cards, orders, reservations, comments
		orders.register(routes);
	}

	// ---------------------------------------------------------------- life cycle and state for tests

	/** Starts listening on 127.0.0.1; port 0 takes a free port. */
	public ShopServer start(int port) {
		try {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shop-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::serve);
		http.start();
		return this;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The last SMS / e-mail validate code issued for this phone number or address, or null. */
	public synchronized String lastCode(String phoneOrEmail) {
		return accounts.codes.get(phoneOrEmail);
	}

	/** Registers a customer directly (password as the app sends it: MD5 hex); returns the customer id. */
	public synchronized int addCustomer(String loginName, String md5Password) {
		return accounts.create(loginName, md5Password).id;
	}

	/** A customer's state by login name (or phone / e-mail): null when unknown. Keys: id, loginName, password,
	 * token, mobilePhone, email, score, favourites (product ids), cart, addresses, cards, messages, orders,
	 * reservations. */
	public synchronized Map<String, Object> customer(String loginName) {
		Accounts.Customer c = accounts.byName(loginName);
		if (c == null) {
			return null;
		}
		Map<String, Object> m = accounts.info(c);
		m.put("password", c.password);
		m.put("favourites", new ArrayList<>(c.favourites));
		m.put("cart", copy(c.cart));
		m.put("addresses", copy(c.addresses));
		m.put("cards", copy(c.cards));
		m.put("messages", copy(c.messages));
		m.put("orders", copy(orders.ordersOf(c.id)));
		m.put("reservations", copy(orders.reservationsOf(c.id)));
		m.put("comments", copy(orders.commentsOf(c.id)));
		return m;
	}

	/** Sets a customer's points. */
	public synchronized void setScore(String loginName, int score) {
		accounts.byName(loginName).score = score;
	}

	/** One order by number (copy), or null. Status: 1 unpaid, 2 to ship, 3 cancelled, 7 shipped, 8 received. */
	public synchronized Map<String, Object> order(String orderNo) {
		Map<String, Object> o = orders.order(orderNo);
		return o == null ? null : new LinkedHashMap<>(o);
	}

	/** Ships a paid order (status 7, express company and number set), as the shop's staff would. */
	public synchronized void ship(String orderNo) {
		orders.ship(orderNo);
	}

	/** Marks an order or a reservation as paid, as the payment provider's return call does. */
	public synchronized boolean markPaid(String orderNo) {
		return orders.paid(orderNo);
	}

	/** Ends a pre-sale: its reservations with a paid deposit move to "pay the balance" (2). */
	public synchronized void endPresale(int productPropertyId) {
		orders.endPresale(productPropertyId);
	}

	/** A product's current state (copy): stockCount, saleCount, listState, price... */
	public synchronized Map<String, Object> product(int productPropertyId) {
		return new LinkedHashMap<>(catalogue.product(productPropertyId));
	}

	/** Changes the version number /appVersion/query answers (default from shop.json). */
	public synchronized void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	private static List<Map<String, Object>> copy(List<Map<String, Object>> list) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : list) {
			out.add(new LinkedHashMap<>(m));
		}
		return out;
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			int api = path.indexOf("/api/1.0/");
			if (api < 0) {
				file(ex, path);
				return;
			}
			Req r = new Req();
			form(ex.getRequestURI().getRawQuery(), r.params);
			form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.params);
			String[] parts = path.substring(api + "/api/1.0/".length()).split("/", -1);
			for (int i = 0; i < parts.length; i++) {
				parts[i] = URLDecoder.decode(parts[i], "UTF-8");
			}
			Map<String, Object> answer = null;
			for (int k = parts.length; k > 0 && answer == null; k--) {
				Route route = routes.get(String.join("/", Arrays.copyOfRange(parts, 0, k)));
				if (route != null) {
					r.args = new ArrayList<>(Arrays.asList(parts).subList(k, parts.length));
					synchronized (this) {
						answer = route.handle(r);
					}
				}
			}
			if (answer == null) {
				answer = fail(404, "unknown path " + path);
			}
			send(ex, "application/json;charset=UTF-8", Catalogue.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, "application/json;charset=UTF-8",
					Catalogue.GSON.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void file(HttpExchange ex, String path) throws IOException {
		if (path.startsWith("/img/")) {
			send(ex, "image/png", PNG);
		} else if (path.startsWith("/download/")) {
			byte[] apk = new byte[4096];
			System.arraycopy("PK".getBytes(StandardCharsets.US_ASCII), 0, apk, 0, 2);
			send(ex, "application/vnd.android.package-archive", apk);
		} else if (path.startsWith("/video/")) {
			send(ex, "video/mp4", new byte[1024]);
		} else if (path.startsWith("/html/")) {
			send(ex, "text/html;charset=UTF-8",
					"<html><body><h3>乐购生活</h3></body></html>".getBytes(StandardCharsets.UTF_8));
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void form(String s, Map<String, String> into) throws IOException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	// ---------------------------------------------------------------- JSON helpers

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> ok(Object result) {
		return map("status", 1, "msg_code", 0, "msg_content", "success", "result", result);
	}

	static Map<String, Object> fail(int msgCode, String content) {
		return map("status", 0, "msg_code", msgCode, "msg_content", content, "result", null);
	}

	static int num(Object o) {
		if (o instanceof Number) {
			return ((Number) o).intValue();
		}
		try {
			return o == null ? 0 : (int) Math.round(Double.parseDouble(o.toString().trim()));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** {objs, total} of one page; index from 1, size 10 when not given. */
	static Map<String, Object> page(List<?> all, int index, int size) {
		if (index <= 0) {
			index = 1;
		}
		if (size <= 0) {
			size = 10;
		}
		int from = Math.min(all.size(), (index - 1) * size);
		return map("objs", new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))), "total", all.size());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	String img(Object name) {
		return url() + "/img/" + name + ".png";
	}

	Accounts.Customer customer(int id) {
		return accounts.byId(id);
	}

	// ---------------------------------------------------------------- catalogue

	/** Product as the app reads it: image URLs, comment count, favourite state for the customer (may be null). */
	Map<String, Object> productView(Map<String, Object> p, Accounts.Customer c) {
		Map<String, Object> v = new LinkedHashMap<>(p);
		int id = num(p.get("productPropertyId"));
		v.put("id", id);
		List<Map<String, Object>> images = new ArrayList<>();
		Object names = v.remove("images");
		if (names instanceof List) {
			int sortNo = 0;
			for (Object n : (List<?>) names) {
				images.add(map("path", img(n), "thumbnailPath", img(n + "_s"), "descr", "", "sortNo", sortNo,
						"titleImage", sortNo == 0 ? 1 : 0));
				sortNo++;
			}
		}
		v.put("path", images.isEmpty() ? "" : images.get(0).get("path"));
		v.put("productImages", images);
		v.put("images", images);
		if (p.get("videoImage") != null) {
			v.put("videoImage", img(p.get("videoImage")));
			v.put("videoUrl", url() + p.get("videoUrl"));
		}
		v.put("commentCount", orders.commentsFor(id).size());
		v.put("favoriteId", c != null && c.favourites.contains(id) ? id : 0);
		v.put("score", num(p.get("price")) / 100);
		v.put("tmallUrl", "");
		return v;
	}

	private List<Map<String, Object>> views(List<Map<String, Object>> list) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> p : list) {
			out.add(productView(p, null));
		}
		return out;
	}

	private Map<String, Object> categories(Req r) {
		// productCategory/4/{parentId}/{range}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : catalogue.where("categories", "parentId", num(r.arg(1)))) {
			out.add(map("id", num(m.get("id")), "name", m.get("name"), "path", img("c" + m.get("id"))));
		}
		return ok(out);
	}

	private Map<String, Object> product(Req r) {
		// product/{id}/4[/{customerId}/{token}/{time}/{sign}], product/trace/{id}/4, travel/detail/{id}/...
		Map<String, Object> p = catalogue.product(num(r.arg(0)));
		if (p == null) {
			return fail(1, "product does not exist");
		}
		return ok(productView(p, customer(r.customerId(2))));
	}

	private Map<String, Object> searchProducts(Req r) {
		Map<Integer, Integer> counts = new HashMap<>();
		for (Map<String, Object> p : catalogue.products) {
			int id = num(p.get("productPropertyId"));
			counts.put(id, orders.commentsFor(id).size());
		}
		List<Map<String, Object>> found = catalogue.search(r.params.get("keyword"), r.params.get("categoryId"),
				r.params.get("isNew"), r.params.get("discount"), r.params.get("trace"), r.params.get("order"),
				r.params.get("desc"), counts);
		return ok(page(views(found), r.i("index"), r.i("size")));
	}

	private Map<String, Object> travelList(Req r) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> p : catalogue.where("products", "topCategoryId", 200)) {
			if (Catalogue.empty(r.params.get("categoryId")) || num(p.get("categoryId")) == r.i("categoryId")) {
				found.add(p);
			}
		}
		return ok(page(views(found), r.i("index"), r.i("size")));
	}

	private Map<String, Object> toggleFavourite(Req r) {
		Accounts.Customer c = customer(r.i("customerId"));
		Integer id = r.i("productPropertyId");
		if (c == null) {
			return fail(1, "please log in");
		}
		if (catalogue.product(id) == null) {
			return fail(2, "product does not exist");
		}
		if ("1".equals(r.p("actionType"))) {
			if (!c.favourites.contains(id)) {
				c.favourites.add(id);
			}
		} else {
			c.favourites.remove(id);
		}
		return ok(map("favoriteId", c.favourites.contains(id) ? id : 0));
	}

	private Map<String, Object> favourites(Req r) {
		// product/favorite/query/{customerId}/{index}/{size}/... (or customerId/index/size parameters)
		Accounts.Customer c = customer(r.customerId(0));
		if (c == null) {
			return fail(1, "customer does not exist");
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (int id : c.favourites) {
			list.add(productView(catalogue.product(id), c));
		}
		return ok(page(list, r.params.containsKey("index") ? r.i("index") : num(r.arg(1)),
				r.params.containsKey("size") ? r.i("size") : num(r.arg(2))));
	}

	private Map<String, Object> ads(Req r) {
		// ad/{location}/4
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> a : catalogue.where("ads", "location", num(r.arg(0)))) {
			String url = Catalogue.str(a.get("url"));
			if (url.startsWith("2#/")) {
				url = "2#" + url() + url.substring(2);
			}
			out.add(map("id", num(a.get("id")), "src", img(a.get("image")), "url", url, "tips", a.get("tips"),
					"sortNo", num(a.get("sortNo"))));
		}
		return ok(out);
	}

	private Map<String, Object> articles(Req r) {
		// article/getContentList/{categoryId}/{index}/{size}/4
		return ok(page(catalogue.where("articles", "categoryId", num(r.arg(0))), num(r.arg(1)), num(r.arg(2))));
	}

	private Map<String, Object> article(Req r) {
		Map<String, Object> a = Catalogue.find(catalogue.list("articles"), "id", num(r.arg(0)));
		return a == null ? fail(1, "article does not exist") : ok(a);
	}

	private Map<String, Object> section(Req r) {
		// section/get/{sectionId}: the help pages of that section
		return ok(catalogue.where("help", "sectionId", num(r.arg(0))));
	}

	private Map<String, Object> appVersion(Req r) {
		Map<String, Object> v = catalogue.obj("appVersion");
		return ok(map("versionNo", versionNo, "descr", v.get("descr"), "downloadUrl", url() + "/download/" + v.get("file")));
	}

	private Map<String, Object> config(Req r) {
		// the payment return address handed to the payment provider
		if ("APP_SUBSCRIBE_RETURN_URL".equals(r.p("name"))) {
			return ok(map("name", r.p("name"), "value", url() + "/api/1.0/order/subscribePayReturn"));
		}
		if ("APP_ALIPAY_RETURN_URL".equals(r.p("name"))) {
			return ok(map("name", r.p("name"), "value", url() + "/api/1.0/order/payReturn"));
		}
		return fail(1, "no such setting");
	}

	// ---------------------------------------------------------------- accounts

	private Map<String, Object> exists(Req r) {
		// status 1 = the user does NOT exist; msg_code 2 = it exists
		Accounts.Customer c = accounts.byName(r.p("loginName"));
		return c == null ? ok(null) : fail(2, "user exists");
	}

	private Map<String, Object> sendCode(String contact) {
		if (Catalogue.empty(contact)) {
			return fail(1, "phone or e-mail is empty");
		}
		accounts.issueCode(contact);
		return ok(null);
	}

	private Map<String, Object> matchCode(Req r) {
		return accounts.matches(r.p("contact"), r.p("validateCode")) ? ok(null) : fail(1, "validate code is wrong");
	}

	private Map<String, Object> login(Req r) {
		Accounts.Customer c = accounts.byName(r.p("loginName"));
		if (c == null) {
			return fail(1, "user does not exist");
		}
		if (!c.password.equals(r.p("password"))) {
			return fail(2, "wrong password");
		}
		return ok(accounts.info(c));
	}

	private Map<String, Object> thirdPartyLogin(String openId, Req r) {
		if (openId.endsWith(":")) {
			return fail(1, "no user id");
		}
		Accounts.Customer c = accounts.byOpenId(openId);
		if (c == null) {
			c = accounts.create("", "");
			c.openId = openId;
			c.nickName = Catalogue.empty(r.params.get("nickName")) ? "用户" + c.id : r.p("nickName");
		}
		return ok(accounts.info(c));
	}

	private Map<String, Object> register(Req r) {
		// loginName (or phone / email), password (MD5), validateCode (checked when sent)
		String phone = r.p("phone");
		String name = !r.p("loginName").isEmpty() ? r.p("loginName") : !phone.isEmpty() ? phone : r.p("email");
		if (name.isEmpty() || r.p("password").isEmpty()) {
			return fail(2, "login name and password are required");
		}
		if (accounts.byName(name) != null || !phone.isEmpty() && accounts.byName(phone) != null) {
			return fail(1, "user exists");
		}
		String contact = !phone.isEmpty() ? phone : !r.p("email").isEmpty() ? r.p("email") : name;
		if (r.params.containsKey("validateCode") && !accounts.matches(contact, r.p("validateCode"))) {
			return fail(3, "validate code is wrong");
		}
		Accounts.Customer c = accounts.create(name, r.p("password"));
		c.mobilePhone = phone.isEmpty() && name.matches("1\\d{10}") ? name : phone;
		c.email = r.p("email").isEmpty() && name.contains("@") ? name : r.p("email");
		return ok(accounts.info(c));
	}

	private Map<String, Object> findPassword(Req r) {
		// loginName, type / verifyType ("1" phone, "2" e-mail; none = either); msg_code 1 = no such user,
		// 3 = that way (phone or e-mail) is not bound
		Accounts.Customer c = accounts.byName(r.p("loginName"));
		String way = r.params.containsKey("verifyType") ? r.p("verifyType") : r.p("type");
		if (c == null) {
			return fail(1, "user does not exist");
		}
		if ("1".equals(way) ? c.mobilePhone.isEmpty() : "2".equals(way) ? c.email.isEmpty()
				: c.mobilePhone.isEmpty() && c.email.isEmpty()) {
			return fail(3, "not bound");
		}
		return ok(map("phone", c.mobilePhone, "email", c.email, "loginName", c.loginName));
	}

	private Map<String, Object> resetPassword(Req r) {
		// contact (phone / e-mail), validateCode, password (MD5)
		String contact = !r.p("contact").isEmpty() ? r.p("contact") : !r.p("phone").isEmpty() ? r.p("phone") : r.p("email");
		Accounts.Customer c = accounts.byName(!r.p("loginName").isEmpty() ? r.p("loginName") : contact);
		if (c == null) {
			return fail(1, "user does not exist");
		}
		if (!accounts.matches(contact, r.p("validateCode"))) {
			return fail(3, "validate code is wrong");
		}
		c.password = r.p("password");
		return ok(null);
	}

	private Map<String, Object> changePassword(Req r) {
		Accounts.Customer c = customer(r.i("customerId"));
		if (c == null) {
			return fail(1, "user does not exist");
		}
		if (!c.password.equals(r.p("oldPassword"))) {
			return fail(2, "old password is wrong");
		}
		c.password = r.p("password");
		return ok(null);
	}

	private Map<String, Object> centre(Req r) {
		// customer/getMyCenterSimple/{customerId}/{token}/{time}/{sign}
		Accounts.Customer c = customer(r.customerId(0));
		if (c == null) {
			return fail(1, "user does not exist");
		}
		int unread = 0;
		for (Map<String, Object> m : c.messages) {
			unread += num(m.get("isRead")) == 0 ? 1 : 0;
		}
		int[] counts = orders.statusCounts(c.id);
		return ok(map("customerId", c.id, "loginName", c.loginName, "showName",
				c.loginName.isEmpty() ? c.nickName : c.loginName, "icon", c.icon, "score", c.score,
				"messageCount", unread, "orderCount", counts[0], "unpayCount", counts[1], "prepareDeliveryCount",
				counts[2], "waitReceiveCount", counts[3], "serviceCount", counts[4], "customerDeliveryCount",
				c.addresses.size(), "isValidate", c.mobilePhone.isEmpty() ? 0 : 1, "scoreRule",
				catalogue.intValue("scoreRate")));
	}

	private Map<String, Object> customerInfo(Req r) {
		// customer/query/{customerId}/4/{token}/{time}/{sign}
		Accounts.Customer c = customer(r.customerId(0));
		return c == null ? fail(1, "user does not exist") : ok(accounts.info(c));
	}

	private Map<String, Object> bind(int customerId, String contact, String code, boolean phone) {
		// msg_code 1 = already bound (to someone), 4 = code wrong or expired
		Accounts.Customer c = customer(customerId);
		if (c == null) {
			return fail(2, "user does not exist");
		}
		Accounts.Customer owner = accounts.byName(contact);
		if (Catalogue.empty(contact) || owner != null) {
			return fail(1, "already bound");
		}
		if (!accounts.matches(contact, code)) {
			return fail(4, "validate code is wrong or expired");
		}
		if (phone) {
			c.mobilePhone = contact;
		} else {
			c.email = contact;
		}
		accounts.codes.remove(contact);
		return ok(accounts.info(c));
	}

	private Map<String, Object> messages(Req r) {
		// customerMessage/{customerId}/{index}/{size}/... (or parameters); reading marks them read
		Accounts.Customer c = customer(r.customerId(0));
		if (c == null) {
			return fail(1, "user does not exist");
		}
		Map<String, Object> result = page(copy(c.messages), r.params.containsKey("index") ? r.i("index") : num(r.arg(1)),
				r.params.containsKey("size") ? r.i("size") : num(r.arg(2)));
		for (Map<String, Object> m : c.messages) {
			m.put("isRead", 1);
		}
		return ok(result);
	}
}
