package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's business: carts, delivery addresses, regions, gift cards, orders and their payment, reservations
 * of pre-sale products, product comments and logistics.
 */
final class Orders {
	private final ShopServer server;
	private final Catalogue catalogue;
	private final Accounts accounts;
	private final List<Map<String, Object>> orders = new ArrayList<>();
	private final List<Map<String, Object>> reservations = new ArrayList<>();
	private final List<Map<String, Object>> comments = new ArrayList<>();
	private final List<Map<String, Object>> purchases = new ArrayList<>();
	private final List<Map<String, Object>> cards = new ArrayList<>();
	private int nextNo = 1;

	Orders(ShopServer server) {
		this.server = server;
		this.catalogue = server.catalogue;
		this.accounts = server.accounts;
		for (Map<String, Object> c : catalogue.list("giftCards")) {
			Map<String, Object> card = new LinkedHashMap<>(c);
			card.put("money", ShopServer.num(c.get("money")));
			cards.add(card);
		}
	}

	void register(Map<String, ShopServer.Route> routes) {
		routes.put("shoppingCart/addProduct", this::addToCart);
		routes.put("shoppingCart", this::cart);
		routes.put("shoppingCart/query", this::cart);
		routes.put("shoppingCart/update", this::updateCart);
		routes.put("shoppingCart/delete", this::deleteCart);
		routes.put("customerDelivery/query", this::addresses);
		routes.put("customerDelivery/saveOrUpdate", this::saveAddress);
		routes.put("customerDelivery/delete", this::deleteAddress);
		routes.put("customerDelivery/setDefault", this::defaultAddress);
		routes.put("region/get", this::regions);
		routes.put("shoppingCard/query", this::cards);
		routes.put("shoppingCard/add", this::addCard);
		routes.put("order/productList", this::productList);
		routes.put("order/add", this::addOrder);
		routes.put("order/myOrderList", this::orderList);
		routes.put("order/query", this::orderDetail);
		routes.put("order/cancel", r -> change(r, new int[] { 1, 2 }, 3, "已取消"));
		routes.put("order/notify", this::remind);
		routes.put("order/confirm", r -> change(r, new int[] { 7 }, 8, "已确认收货"));
		routes.put("order/payReturn", this::payReturn);
		routes.put("order/subscribePayReturn", this::payReturn);
		routes.put("order/addMySubscribe", this::reserve);
		routes.put("order/queryMySubscribeList", this::myReservations);
		routes.put("product/queryDetailSubscribeProduct", this::presale);
		routes.put("productComment/query", this::comments);
		routes.put("productComment/add", this::addComment);
		routes.put("customer/myComment", this::myComments);
		routes.put("express/query", this::express);
	}

	// ---------------------------------------------------------------- helpers

	private static int num(Object o) {
		return ShopServer.num(o);
	}

	private static Map<String, Object> ok(Object result) {
		return ShopServer.ok(result);
	}

	private static Map<String, Object> fail(int code, String content) {
		return ShopServer.fail(code, content);
	}

	/** Yuan as the app sends it ("12.50") to fen. */
	private static int fen(String yuan) {
		try {
			return Catalogue.empty(yuan) ? 0 : (int) Math.round(Double.parseDouble(yuan) * 100);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private String newNo(String prefix) {
		return prefix + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())
				+ String.format("%04d", nextNo++);
	}

	List<Map<String, Object>> ordersOf(int customerId) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> o : orders) {
			if (num(o.get("customerId")) == customerId) {
				out.add(0, o);
			}
		}
		return out;
	}

	List<Map<String, Object>> reservationsOf(int customerId) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> s : reservations) {
			if (num(s.get("customerId")) == customerId) {
				out.add(0, s);
			}
		}
		return out;
	}

	List<Map<String, Object>> commentsOf(int customerId) {
		return filter(comments, "customerId", customerId);
	}

	List<Map<String, Object>> commentsFor(int productPropertyId) {
		return filter(comments, "productPropertyId", productPropertyId);
	}

	private static List<Map<String, Object>> filter(List<Map<String, Object>> list, String key, int value) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : list) {
			if (num(m.get(key)) == value) {
				out.add(0, m);
			}
		}
		return out;
	}

	Map<String, Object> order(String orderNo) {
		for (Map<String, Object> o : orders) {
			if (o.get("orderNo").equals(orderNo)) {
				return o;
			}
		}
		return null;
	}

	private Map<String, Object> reservation(String subscribeNo) {
		for (Map<String, Object> s : reservations) {
			if (s.get("subscribeNo").equals(subscribeNo)) {
				return s;
			}
		}
		return null;
	}

	/** Counts: all orders, unpaid, to ship, to receive, after-sale. */
	int[] statusCounts(int customerId) {
		int[] counts = new int[5];
		for (Map<String, Object> o : ordersOf(customerId)) {
			int s = num(o.get("status"));
			counts[0]++;
			counts[1] += s == 1 ? 1 : 0;
			counts[2] += s == 2 || s == 4 || s == 6 ? 1 : 0;
			counts[3] += s == 7 ? 1 : 0;
			counts[4] += s == 8 || s == 10 ? 1 : 0;
		}
		return counts;
	}

	private void setStatus(Map<String, Object> o, int status, String text) {
		o.put("status", status);
		if (status == 7 || status == 8) {
			// shipped and received are the order's tracking records, newest first
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> track = (List<Map<String, Object>>) o.computeIfAbsent("track", k -> new ArrayList<>());
			track.add(0, ShopServer.map("info", text, "datetime", ShopServer.now()));
		}
		Accounts.Customer c = accounts.byId(num(o.get("customerId")));
		accounts.message(c, "订单状态变更", "您的订单" + o.get("orderNo") + text, (String) o.get("orderNo"));
	}

	// ---------------------------------------------------------------- cart

	private Map<String, Object> addToCart(ShopServer.Req r) {
		// msg_code 1 = unknown customer, 2 = product off the shelf, 3 = not enough stock
		Accounts.Customer c = accounts.byId(r.i("customerId"));
		Map<String, Object> p = catalogue.product(r.i("productPropertyId"));
		int quantity = r.i("quantity") <= 0 ? 1 : r.i("quantity");
		if (c == null) {
			return fail(1, "please log in");
		}
		if (p == null || num(p.get("listState")) == 0) {
			return fail(2, "product is off the shelf");
		}
		Map<String, Object> line = ShopServer.map();
		for (Map<String, Object> l : c.cart) {
			if (num(l.get("productPropertyId")) == num(p.get("productPropertyId"))) {
				line = l;
			}
		}
		if (num(line.get("quantity")) + quantity > num(p.get("stockCount"))) {
			return fail(3, "not enough stock");
		}
		if (line.isEmpty()) {
			line.put("id", accounts.nextLineId++);
			line.put("productPropertyId", num(p.get("productPropertyId")));
			c.cart.add(line);
		}
		line.put("quantity", num(line.get("quantity")) + quantity);
		return ok(ShopServer.map("shoppingCartId", line.get("id")));
	}

	private Map<String, Object> cartLine(Map<String, Object> line) {
		Map<String, Object> p = server.productView(catalogue.product(num(line.get("productPropertyId"))), null);
		int quantity = num(line.get("quantity"));
		int price = num(p.get("price"));
		return ShopServer.map("", line.get("id"), "id", line.get("id"), "shoppingCartId", line.get("id"),
				"productPropertyId", p.get("productPropertyId"), "name", p.get("name"), "path", p.get("path"),
				"price", price, "marketPrice", num(p.get("marketPrice")), "quantity", quantity,
				"productStock", num(p.get("listState")) == 0 ? 0 : num(p.get("stockCount")),
				"subtotal", price * quantity, "totalPirce", price * quantity);
	}

	private Map<String, Object> cart(ShopServer.Req r) {
		// shoppingCart/{customerId}/... or shoppingCart/query?customerId=
		Accounts.Customer c = accounts.byId(r.customerId(0));
		if (c == null) {
			return fail(1, "user does not exist");
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> line : c.cart) {
			out.add(cartLine(line));
		}
		return ok(out);
	}

	/** A cart line of this customer, or of whoever owns it when the caller sends no customer. */
	private Map<String, Object> cartLine(Accounts.Customer c, int id) {
		Accounts.Customer owner = c != null ? c : cartOwner(id);
		return owner == null ? null : Catalogue.find(owner.cart, "id", id);
	}

	/** The customer whose cart holds this line, or null. */
	private Accounts.Customer cartOwner(int id) {
		for (Accounts.Customer owner : accounts.customers) {
			if (Catalogue.find(owner.cart, "id", id) != null) {
				return owner;
			}
		}
		return null;
	}

	private Map<String, Object> updateCart(ShopServer.Req r) {
		// customerId, shoppingCartId (or id), quantity; msg_code 4 = not enough stock, 6 = sold out
		Accounts.Customer c = accounts.byId(r.i("customerId"));
		Map<String, Object> line = cartLine(c, r.params.containsKey("shoppingCartId") ? r.i("shoppingCartId") : r.i("id"));
		if (line == null) {
			return fail(1, "no such cart line");
		}
		Map<String, Object> p = catalogue.product(num(line.get("productPropertyId")));
		if (num(p.get("listState")) == 0 || num(p.get("stockCount")) == 0) {
			return fail(6, "sold out");
		}
		if (r.i("quantity") > num(p.get("stockCount"))) {
			return fail(4, "not enough stock");
		}
		if (r.i("quantity") <= 0) {
			return fail(2, "quantity must be at least 1");
		}
		line.put("quantity", r.i("quantity"));
		return ok(cartLine(line));
	}

	private Map<String, Object> deleteCart(ShopServer.Req r) {
		// customerId, shoppingCartIds (comma-separated) or shoppingCartId / id
		Accounts.Customer c = accounts.byId(r.i("customerId"));
		if (c == null) {
			return fail(1, "user does not exist");
		}
		String ids = r.p("shoppingCartIds") + "," + r.p("shoppingCartId") + "," + r.p("id");
		for (String id : ids.split(",")) {
			c.cart.remove(cartLine(c, num(id)));
		}
		return ok(null);
	}

	// ---------------------------------------------------------------- addresses and regions

	private String regionNames(int regionId) {
		List<String> names = new ArrayList<>();
		for (Map<String, Object> g = Catalogue.find(catalogue.list("regions"), "id", regionId); g != null;
				g = Catalogue.find(catalogue.list("regions"), "id", num(g.get("parentId")))) {
			names.add(0, Catalogue.str(g.get("name")));
		}
		return String.join(",", names);
	}

	private Map<String, Object> addresses(ShopServer.Req r) {
		// customerDelivery/query/{customerId}/{token}/{time}/{sign}; the default address comes first
		Accounts.Customer c = accounts.byId(r.customerId(0));
		if (c == null) {
			return fail(1, "user does not exist");
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> a : c.addresses) {
			Map<String, Object> v = new LinkedHashMap<>(a);
			v.put("", a.get("id"));
			v.put("name", regionNames(num(a.get("regionId"))));
			v.put("regionName", v.get("name"));
			if ("1".equals(a.get("isDefault"))) {
				out.add(0, v);
			} else {
				out.add(v);
			}
		}
		return ok(out);
	}

	private void makeDefault(Accounts.Customer c, Map<String, Object> a) {
		for (Map<String, Object> other : c.addresses) {
			other.put("isDefault", other == a ? "1" : "0");
		}
	}

	private Map<String, Object> saveAddress(ShopServer.Req r) {
		Accounts.Customer c = accounts.byId(r.i("customerId"));
		if (c == null) {
			return fail(1, "user does not exist");
		}
		if (r.p("receivePerson").isEmpty() || r.p("phoneNo").isEmpty() || r.p("address").isEmpty()
				|| Catalogue.find(catalogue.list("regions"), "id", r.i("regionId")) == null) {
			return fail(2, "receiver, phone, region and address are required");
		}
		Map<String, Object> a = Catalogue.empty(r.params.get("id")) ? null : Catalogue.find(c.addresses, "id", r.i("id"));
		if (a == null) {
			if (!Catalogue.empty(r.params.get("id"))) {
				return fail(3, "no such address");
			}
			a = ShopServer.map("id", accounts.nextLineId++, "isDefault", "0");
			c.addresses.add(a);
		}
		for (String k : new String[] { "receivePerson", "phoneNo", "address", "zipcode" }) {
			a.put(k, r.p(k));
		}
		a.put("regionId", r.i("regionId"));
		if ("1".equals(r.p("isDefault")) || c.addresses.size() == 1) {
			makeDefault(c, a);
		} else {
			a.put("isDefault", "0");
		}
		return ok(ShopServer.map("id", a.get("id")));
	}

	private Map<String, Object> deleteAddress(ShopServer.Req r) {
		Accounts.Customer c = accounts.byId(r.i("customerId"));
		Map<String, Object> a = c == null ? null : Catalogue.find(c.addresses,
				"id", r.params.containsKey("customerDeliveryId") ? r.i("customerDeliveryId") : r.i("id"));
		if (a == null) {
			return fail(1, "no such address");
		}
		c.addresses.remove(a);
		if ("1".equals(a.get("isDefault")) && !c.addresses.isEmpty()) {
			makeDefault(c, c.addresses.get(0));
		}
		return ok(null);
	}

	private Map<String, Object> defaultAddress(ShopServer.Req r) {
		Accounts.Customer c = accounts.byId(r.i("customerId"));
		Map<String, Object> a = c == null ? null : Catalogue.find(c.addresses,
				"id", r.params.containsKey("customerDeliveryId") ? r.i("customerDeliveryId") : r.i("id"));
		if (a == null) {
			return fail(1, "no such address");
		}
		makeDefault(c, a);
		return ok(null);
	}

	private Map<String, Object> regions(ShopServer.Req r) {
		// region/get/0/0 = provinces, region/get/{id} = the regions inside that one
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> g : catalogue.where("regions", "parentId", num(r.arg(0)))) {
			out.add(ShopServer.map("", num(g.get("id")), "id", num(g.get("id")), "name", g.get("name")));
		}
		return ok(out);
	}

	// ---------------------------------------------------------------- gift cards

	private Map<String, Object> cards(ShopServer.Req r) {
		Accounts.Customer c = accounts.byId(r.i("customerId"));
		if (c == null) {
			return fail(1, "user does not exist");
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> card : c.cards) {
			out.add(ShopServer.map("cardNo", card.get("cardNo"), "money", card.get("money")));
		}
		return ok(out);
	}

	private Map<String, Object> addCard(ShopServer.Req r) {
		// msg_code 2 = wrong card number or password, 3 = card already bound
		Accounts.Customer c = accounts.byId(r.i("customerId"));
		if (c == null) {
			return fail(1, "user does not exist");
		}
		for (Map<String, Object> card : cards) {
			if (card.get("cardNo").equals(r.p("cardNo")) && card.get("cardPassword").equals(r.p("cardPassword"))) {
				if (card.containsKey("customerId")) {
					return fail(3, "card already bound");
				}
				card.put("customerId", c.id);
				c.cards.add(card);
				// a list, as for shoppingCard/query: the app reads both answers as ShoppingCardResult (result: List)
				return ok(java.util.Collections.singletonList(ShopServer.map("cardNo", card.get("cardNo"), "money", card.get("money"))));
			}
		}
		return fail(2, "wrong card number or password");
	}

	// ---------------------------------------------------------------- orders

	/** The lines to buy: [productPropertyId, quantity, cart line id] for cart ids or buy-now. */
	private List<int[]> lines(ShopServer.Req r, Accounts.Customer c) {
		List<int[]> out = new ArrayList<>();
		if (!Catalogue.empty(r.params.get("shoppingCartIds"))) {
			for (String id : r.p("shoppingCartIds").split(",")) {
				Map<String, Object> line = cartLine(c, num(id));
				if (line != null) {
					out.add(new int[] { num(line.get("productPropertyId")), num(line.get("quantity")), num(id) });
				}
			}
		} else if (catalogue.product(r.i("productPropertyId")) != null) {
			out.add(new int[] { r.i("productPropertyId"), Math.max(1, r.i("quantity")), 0 });
		}
		return out;
	}

	/** The customer's reservation of this product whose balance is due (status 2), or null. */
	private Map<String, Object> balanceDue(int customerId, int productPropertyId) {
		for (Map<String, Object> s : reservationsOf(customerId)) {
			if (num(s.get("productPropertyId")) == productPropertyId && num(s.get("subscribeStatus")) == 2) {
				return s;
			}
		}
		return null;
	}

	private Map<String, Object> productList(ShopServer.Req r) {
		Accounts.Customer c = accounts.byId(r.i("customerId"));
		if (c == null && !Catalogue.empty(r.params.get("shoppingCartIds"))) {
			// a cart checkout sends no customerId: the customer is the one whose cart holds the lines
			c = cartOwner(num(r.p("shoppingCartIds").split(",")[0]));
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (int[] l : lines(r, c)) {
			Map<String, Object> p = server.productView(catalogue.product(l[0]), c);
			Map<String, Object> item = ShopServer.map("shoppingCartId", l[2], "productPropertyId", l[0], "name",
					p.get("name"), "path", p.get("path"), "price", num(p.get("price")), "quantity", l[1],
					"totalPirce", num(p.get("price")) * l[1], "productStock", num(p.get("stockCount")));
			if ("3".equals(r.p("buyWay"))) {
				Map<String, Object> s = c == null ? null : balanceDue(c.id, l[0]);
				if (s == null) {
					return fail(2, "no reservation to pay");
				}
				item.put("quantity", s.get("amount"));
				item.put("subscribeNo", s.get("subscribeNo"));
				item.put("subscribeBalancePayment", s.get("balance"));
			}
			out.add(item);
		}
		if (out.isEmpty()) {
			return fail(1, "no products");
		}
		// order-level data ConfirmOrderActivity's LoadProductsTask reads: delivery modes with their freight (fen),
		// the customer's points and the points-to-fen rate
		Map<String, Object> reply = ok(out);
		List<Map<String, Object>> fees = new ArrayList<>();
		for (Map.Entry<String, Object> f : catalogue.obj("freight").entrySet()) {
			fees.add(ShopServer.map("id", num(f.getKey()), "price", num(f.getValue())));
		}
		reply.put("fees", fees);
		reply.put("score", c == null ? 0 : c.score);
		reply.put("scoreRate", Math.max(1, catalogue.intValue("scoreRate")));
		return reply;
	}

	private Map<String, Object> addOrder(ShopServer.Req r) {
		// msg_code 1 = bad customer/address/products, 4 = not enough stock
		Accounts.Customer c = accounts.byId(r.i("customerId"));
		Map<String, Object> address = c == null ? null : Catalogue.find(c.addresses, "id", r.i("customerDeliveryId"));
		Map<String, Object> reserved = reservation(r.p("subscribeNo"));
		List<int[]> lines = lines(r, c);
		if (c == null || address == null || lines.isEmpty()) {
			return fail(1, "customer, address or products missing");
		}
		if (reserved != null && (num(reserved.get("customerId")) != c.id || num(reserved.get("subscribeStatus")) != 2)) {
			return fail(2, "reservation is not due");
		}
		List<Map<String, Object>> products = new ArrayList<>();
		int total = 0;
		for (int[] l : lines) {
			Map<String, Object> p = catalogue.product(l[0]);
			if (reserved != null) {
				l[1] = num(reserved.get("amount"));
			} else if (num(p.get("listState")) == 0 || l[1] > num(p.get("stockCount"))) {
				return fail(4, "not enough stock: " + p.get("name"));
			}
			Map<String, Object> v = server.productView(p, c);
			products.add(ShopServer.map("productPropertyId", l[0], "name", p.get("name"), "path", v.get("path"),
					"price", num(p.get("price")), "quantity", l[1]));
			total += num(p.get("price")) * l[1];
		}
		if (reserved != null) {
			total = num(reserved.get("balance"));
		}
		Map<String, Object> freight = catalogue.obj("freight");
		int fee = freight.containsKey(r.p("transportMode")) ? num(freight.get(r.p("transportMode"))) : 0;
		int rate = Math.max(1, catalogue.intValue("scoreRate"));
		int usedScore = Math.max(0, Math.min(r.i("usedScore"), Math.min(c.score, (total + fee) / rate)));
		Map<String, Object> card = findCard(c, r.p("useCardNo"));
		int usedMoney = card == null ? 0 : Math.max(0, Math.min(fen(r.p("useCardMoney")),
				Math.min(num(card.get("money")), total + fee - usedScore * rate)));
		int fact = total + fee - usedScore * rate - usedMoney;
		// take stock, points and card money; the cart loses the ordered lines
		for (int[] l : lines) {
			Map<String, Object> p = catalogue.product(l[0]);
			if (reserved == null) {
				p.put("stockCount", num(p.get("stockCount")) - l[1]);
			}
			c.cart.remove(cartLine(c, l[2]));
		}
		c.score -= usedScore;
		if (card != null) {
			card.put("money", num(card.get("money")) - usedMoney);
		}
		Map<String, Object> o = ShopServer.map("orderNo", newNo(""), "customerId", c.id, "status", 1, "payWay",
				r.p("payWay").isEmpty() ? 2 : r.i("payWay"), "orderingTime", ShopServer.now(), "products", products,
				"totalPrice", total, "fee", fee, "usedScore", usedScore, "usedMoney", usedMoney, "useCardNo",
				card == null ? "" : card.get("cardNo"), "factPrice", fact, "obtainScore", fact / 100,
				"receivePerson", address.get("receivePerson"), "phoneNo", address.get("phoneNo"), "regionNames",
				regionNames(num(address.get("regionId"))), "address", address.get("address"), "zipcode",
				address.get("zipcode"), "customerRemark", r.p("customerRemark"), "transportMode", r.p("transportMode"),
				"subscribeNo", reserved == null ? "" : reserved.get("subscribeNo"), "expressCompany", "", "expressNo", "");
		if ("1".equals(r.p("hasInvoice"))) {
			o.put("invoice", ("1".equals(r.p("accounteeType")) ? "单位:" : "个人:") + r.p("accounteeContent"));
			o.put("invoiceType", r.p("invoiceType"));
		}
		orders.add(o);
		accounts.message(c, "订单状态变更", "您的订单" + o.get("orderNo") + "已提交", (String) o.get("orderNo"));
		if (fact == 0 || num(o.get("payWay")) == 0) {
			paidOrder(o, fact == 0 ? "已付款" : "已提交（货到付款）");
		}
		return ok(ShopServer.map("orderNo", o.get("orderNo"), "totalPrice", total, "factPrice", fact));
	}

	private static Map<String, Object> findCard(Accounts.Customer c, String cardNo) {
		for (Map<String, Object> card : c.cards) {
			if (card.get("cardNo").equals(cardNo)) {
				return card;
			}
		}
		return null;
	}

	/** An order's state as the list and detail screens read it (the first product also at the top level). */
	private Map<String, Object> orderView(Map<String, Object> o) {
		Map<String, Object> v = new LinkedHashMap<>(o);
		@SuppressWarnings("unchecked")
		Map<String, Object> first = ((List<Map<String, Object>>) o.get("products")).get(0);
		v.put("name", first.get("name"));
		v.put("path", first.get("path"));
		v.put("quantity", first.get("quantity"));
		v.put("productPropertyId", first.get("productPropertyId"));
		v.put("price", o.get("factPrice"));
		return v;
	}

	private Map<String, Object> orderList(ShopServer.Req r) {
		// customerId, status ("1" or a list like "2,4,6"; none = all), index, size; newest first
		List<String> wanted = Arrays.asList(r.p("status").split(","));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> o : ordersOf(r.i("customerId"))) {
			if (r.p("status").isEmpty() || wanted.contains(String.valueOf(o.get("status")))) {
				out.add(orderView(o));
			}
		}
		return ok(ShopServer.page(out, r.i("index"), r.i("size")));
	}

	private Map<String, Object> orderDetail(ShopServer.Req r) {
		// order/query/{orderNo}/{customerId}/{""}/{token}/{time}/{sign}
		Map<String, Object> o = order(r.arg(0));
		int customerId = num(r.arg(1));
		if (o == null || customerId != 0 && num(o.get("customerId")) != customerId) {
			return fail(1, "order does not exist");
		}
		return ok(orderView(o));
	}

	private Map<String, Object> change(ShopServer.Req r, int[] from, int to, String text) {
		// order/cancel (1, 2 -> 3) and order/confirm (7 -> 8); msg_code 2 = not in a state that allows it
		Map<String, Object> o = order(r.p("orderNo"));
		if (o == null || num(o.get("customerId")) != r.i("customerId")) {
			return fail(1, "order does not exist");
		}
		int status = num(o.get("status"));
		if (Arrays.stream(from).noneMatch(s -> s == status)) {
			return fail(2, "order status does not allow this");
		}
		Accounts.Customer c = accounts.byId(r.i("customerId"));
		if (to == 3) {
			// give back stock, points and card money
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> products = (List<Map<String, Object>>) o.get("products");
			for (Map<String, Object> l : products) {
				Map<String, Object> p = catalogue.product(num(l.get("productPropertyId")));
				p.put("stockCount", num(p.get("stockCount")) + num(l.get("quantity")));
			}
			c.score += num(o.get("usedScore"));
			Map<String, Object> card = findCard(c, Catalogue.str(o.get("useCardNo")));
			if (card != null) {
				card.put("money", num(card.get("money")) + num(o.get("usedMoney")));
			}
		}
		if (to == 8) {
			c.score += num(o.get("obtainScore"));
		}
		setStatus(o, to, text);
		return ok(null);
	}

	private Map<String, Object> remind(ShopServer.Req r) {
		// msg_code 5 = reminder already received, 2 = nothing to ship
		Map<String, Object> o = order(r.p("orderNo"));
		if (o == null || num(o.get("customerId")) != r.i("customerId")) {
			return fail(1, "order does not exist");
		}
		int status = num(o.get("status"));
		if (status != 2 && status != 4 && status != 6) {
			return fail(2, "order is not waiting for shipment");
		}
		if (o.containsKey("reminded")) {
			return fail(5, "reminder already received");
		}
		o.put("reminded", ShopServer.now());
		return ok(null);
	}

	void ship(String orderNo) {
		Map<String, Object> o = order(orderNo);
		Map<String, Object> express = catalogue.list("express").get(0);
		o.put("expressCompany", express.get("company"));
		o.put("expressNo", "SF" + orderNo);
		setStatus(o, 7, "已发货");
	}

	private void paidOrder(Map<String, Object> o, String text) {
		setStatus(o, 2, text);
		Accounts.Customer c = accounts.byId(num(o.get("customerId")));
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> products = (List<Map<String, Object>>) o.get("products");
		for (Map<String, Object> l : products) {
			Map<String, Object> p = catalogue.product(num(l.get("productPropertyId")));
			p.put("saleCount", num(p.get("saleCount")) + num(l.get("quantity")));
			String name = c.loginName.isEmpty() ? c.nickName : c.loginName;
			purchases.add(ShopServer.map("productPropertyId", l.get("productPropertyId"), "customerName",
					name.length() > 2 ? name.charAt(0) + "***" + name.charAt(name.length() - 1) : name + "***",
					"price", l.get("price"), "count", l.get("quantity"), "payTime", ShopServer.now()));
		}
		Map<String, Object> s = reservation(Catalogue.str(o.get("subscribeNo")));
		if (s != null) {
			s.put("subscribeStatus", 4);
		}
	}

	/** Marks an unpaid order (status 1) or a reservation's deposit (status 0) as paid. */
	boolean paid(String no) {
		Map<String, Object> o = order(no);
		if (o != null && num(o.get("status")) == 1) {
			paidOrder(o, "已付款");
			return true;
		}
		Map<String, Object> s = reservation(no);
		if (s != null && num(s.get("subscribeStatus")) == 0) {
			s.put("subscribeStatus", ended(num(s.get("productPropertyId"))) ? 2 : 1);
			return true;
		}
		return false;
	}

	private Map<String, Object> payReturn(ShopServer.Req r) {
		// the payment provider's return call: out_trade_no (or orderNo / subscribeNo) and
		// trade_status TRADE_SUCCESS / TRADE_FINISHED (or resultStatus 9000); anything else leaves it unpaid
		String no = !r.p("out_trade_no").isEmpty() ? r.p("out_trade_no")
				: !r.p("orderNo").isEmpty() ? r.p("orderNo") : r.p("subscribeNo");
		boolean success = "TRADE_SUCCESS".equals(r.p("trade_status")) || "TRADE_FINISHED".equals(r.p("trade_status"))
				|| "9000".equals(r.p("resultStatus"));
		if (order(no) == null && reservation(no) == null) {
			return fail(1, "order does not exist");
		}
		if (!success) {
			return fail(2, "not paid");
		}
		return paid(no) ? ok(ShopServer.map("orderNo", no)) : fail(3, "already paid");
	}

	Map<String, Object> purchases(ShopServer.Req r) {
		// product/buy/{productPropertyId}/{page}/{size}
		return ok(ShopServer.page(filter(purchases, "productPropertyId", num(r.arg(0))), num(r.arg(1)), num(r.arg(2))));
	}

	// ---------------------------------------------------------------- logistics

	private Map<String, Object> express(ShopServer.Req r) {
		// express/query: orderNo (or expressNo) of a shipped order -> {errcode, ems_info, track_data}
		Map<String, Object> o = order(r.p("orderNo"));
		for (Map<String, Object> each : orders) {
			if (o == null && each.get("expressNo").equals(r.p("expressNo")) && !r.p("expressNo").isEmpty()) {
				o = each;
			}
		}
		if (o == null || Catalogue.str(o.get("expressNo")).isEmpty()) {
			return fail(1, "not shipped");
		}
		int state = num(o.get("status")) == 8 ? 3 : 1;
		// ems_info.kind is the logistics company as the app shows it
		return ok(ShopServer.map("errcode", "0", "ems_info", ShopServer.map("kind", o.get("expressCompany"), "num",
				o.get("expressNo"), "state", state), "track_data", o.get("track")));
	}

	// ---------------------------------------------------------------- pre-sale reservations

	private boolean ended(int productPropertyId) {
		Map<String, Object> p = catalogue.product(productPropertyId);
		return Boolean.TRUE.equals(p.get("ended")) || countDown(p) <= 0;
	}

	private long countDown(Map<String, Object> p) {
		return catalogue.started + num(p.get("subscribeDays")) * 86400000L - System.currentTimeMillis();
	}

	void endPresale(int productPropertyId) {
		catalogue.product(productPropertyId).put("ended", true);
		for (Map<String, Object> s : reservations) {
			if (num(s.get("productPropertyId")) == productPropertyId && num(s.get("subscribeStatus")) == 1) {
				s.put("subscribeStatus", 2);
			}
		}
	}

	private int reservedAmount(int productPropertyId) {
		int amount = 0;
		for (Map<String, Object> s : filter(reservations, "productPropertyId", productPropertyId)) {
			amount += num(s.get("amount"));
		}
		return amount;
	}

	private Map<String, Object> presale(ShopServer.Req r) {
		// subscribeStatus: 0 = can reserve, 1 = this customer has reserved, 2 = closed
		Map<String, Object> p = catalogue.product(r.i("productPropertyId"));
		if (p == null || num(p.get("subscribePrice")) == 0) {
			return fail(1, "not a pre-sale product");
		}
		int id = num(p.get("productPropertyId"));
		Accounts.Customer c = accounts.byId(r.i("customerId"));
		int amount = reservedAmount(id);
		int quantity = num(p.get("subscribeQuantity"));
		int status = ended(id) || amount >= quantity ? 2
				: c != null && !filter(reservationsOf(c.id), "productPropertyId", id).isEmpty() ? 1 : 0;
		Map<String, Object> v = server.productView(p, c);
		v.put("subscribeAmount", Math.max(0, quantity - amount)); // the quantity still open
		v.put("subscribeStatus", status);
		v.put("subscribePercent", quantity == 0 ? 0 : amount * 100 / quantity);
		v.put("countDownTime", Math.max(0L, ended(id) ? 0L : countDown(p)));
		return ok(v);
	}

	private Map<String, Object> reserve(ShopServer.Req r) {
		// msg_code 1 = bad customer/product, 2 = closed or not enough left, 3 = amount must be at least 1
		Accounts.Customer c = accounts.byId(r.i("customerId"));
		Map<String, Object> p = catalogue.product(r.i("productPropertyId"));
		if (c == null || p == null || num(p.get("subscribePrice")) == 0) {
			return fail(1, "customer or pre-sale product missing");
		}
		int id = num(p.get("productPropertyId"));
		int amount = r.i("amount");
		if (amount <= 0) {
			return fail(3, "amount must be at least 1");
		}
		if (ended(id) || reservedAmount(id) + amount > num(p.get("subscribeQuantity"))) {
			return fail(2, "pre-sale closed or not enough left");
		}
		int deposit = num(p.get("subscribePrice")) * amount;
		Map<String, Object> card = findCard(c, r.p("useCardNo"));
		int useMoney = card == null ? 0 : Math.max(0, Math.min(fen(r.p("useMoney")), Math.min(num(card.get("money")), deposit)));
		if (card != null) {
			card.put("money", num(card.get("money")) - useMoney);
		}
		Map<String, Object> v = server.productView(p, c);
		Map<String, Object> s = ShopServer.map("subscribeNo", newNo("S"), "customerId", c.id, "productPropertyId", id,
				"name", p.get("name"), "path", v.get("path"), "unitName", p.get("unitName"), "price", num(p.get("price")),
				"amount", amount, "subscribePrice", num(p.get("subscribePrice")), "subscribedPrice", deposit,
				"subscribeTotalPrice", deposit - useMoney, "usedMoney", useMoney, "balance",
				num(p.get("price")) * amount - deposit, "mobilePhone", r.p("mobilePhone"), "subscribeStatus", 0,
				"date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(
						new java.util.Date(System.currentTimeMillis() + Math.max(0L, countDown(p)))));
		reservations.add(s);
		if (deposit - useMoney == 0) {
			paid((String) s.get("subscribeNo"));
		}
		return ok(s);
	}

	private Map<String, Object> myReservations(ShopServer.Req r) {
		// only reservations whose deposit is paid (status 0 is unpaid)
		List<Map<String, Object>> paid = new ArrayList<>();
		for (Map<String, Object> s : reservationsOf(r.i("customerId"))) {
			if (num(s.get("subscribeStatus")) != 0) {
				paid.add(s);
			}
		}
		return ok(ShopServer.page(paid, r.i("index"), r.i("size")));
	}

	// ---------------------------------------------------------------- comments

	private Map<String, Object> comments(ShopServer.Req r) {
		// the caller checks result.status == 0
		Map<String, Object> page = ShopServer.page(commentsFor(r.i("productPropertyId")), r.i("index"), r.i("size"));
		page.put("status", 0);
		return ok(page);
	}

	private Map<String, Object> addComment(ShopServer.Req r) {
		// msg_code 1 = no received order of this product for this customer, 2 = already reviewed, 3 = empty review
		Accounts.Customer c = accounts.byId(r.i("customerId"));
		Map<String, Object> o = order(r.p("orderNo"));
		int id = r.i("productPropertyId");
		if (c == null || o == null || num(o.get("customerId")) != c.id || !bought(o, id) || num(o.get("status")) != 8) {
			return fail(1, "no received order with this product");
		}
		for (Map<String, Object> m : commentsOf(c.id)) {
			if (num(m.get("productPropertyId")) == id && r.p("orderNo").equals(m.get("orderNo"))) {
				return fail(2, "already reviewed");
			}
		}
		if (r.p("content").trim().isEmpty()) {
			return fail(3, "review is empty");
		}
		Map<String, Object> p = server.productView(catalogue.product(id), c);
		comments.add(ShopServer.map("id", comments.size() + 1, "customerId", c.id, "customerName",
				c.loginName.isEmpty() ? c.nickName : c.loginName, "productPropertyId", id, "orderNo", r.p("orderNo"),
				"name", p.get("name"), "path", p.get("path"), "content", r.p("content"), "star",
				Math.max(1, Math.min(5, r.i("star"))), "commentTime", ShopServer.now()));
		return ok(null);
	}

	private static boolean bought(Map<String, Object> o, int productPropertyId) {
		for (Object l : (List<?>) o.get("products")) {
			if (num(((Map<?, ?>) l).get("productPropertyId")) == productPropertyId) {
				return true;
			}
		}
		return false;
	}

	private Map<String, Object> myComments(ShopServer.Req r) {
		// customer/myComment/{customerId}/{index}/{size}: products of received orders, hasComment 0 / 1
		Accounts.Customer c = accounts.byId(r.customerId(0));
		if (c == null) {
			return fail(1, "user does not exist");
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> o : ordersOf(c.id)) {
			if (num(o.get("status")) != 8) {
				continue;
			}
			for (Object l : (List<?>) o.get("products")) {
				Map<String, Object> v = new LinkedHashMap<>();
				((Map<?, ?>) l).forEach((k, val) -> v.put((String) k, val));
				v.put("orderNo", o.get("orderNo"));
				boolean done = false;
				for (Map<String, Object> m : commentsOf(c.id)) {
					done |= num(m.get("productPropertyId")) == num(v.get("productPropertyId"))
							&& o.get("orderNo").equals(m.get("orderNo"));
				}
				v.put("hasComment", done ? 1 : 0);
				out.add(v);
			}
		}
		return ok(ShopServer.page(out, r.params.containsKey("index") ? r.i("index") : num(r.arg(1)),
				r.params.containsKey("size") ? r.i("size") : num(r.arg(2))));
	}
}
