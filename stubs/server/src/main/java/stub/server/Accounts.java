package stub.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Customers of the shop (with their favourites, cart, addresses, gift cards and messages) and the
 * validate codes it has sent by SMS or e-mail.
 */
final class Accounts {
	/** One customer; the password is kept as the app sends it (lower-case hex MD5). */
	static final class Customer {
		int id;
		String loginName = "";
		String password = "";
		String token = "";
		String mobilePhone = "";
		String email = "";
		String nickName = "";
		String icon = "";
		String openId = "";
		int score;
		final List<Integer> favourites = new ArrayList<>();
		final List<Map<String, Object>> cart = new ArrayList<>();
		final List<Map<String, Object>> addresses = new ArrayList<>();
		final List<Map<String, Object>> cards = new ArrayList<>();
		final List<Map<String, Object>> messages = new ArrayList<>();
	}

	final List<Customer> customers = new ArrayList<>();
	final Map<String, String> codes = new LinkedHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int nextId = 1;
	int nextLineId = 1;

	Accounts(Catalogue catalogue) {
		for (Map<String, Object> m : catalogue.list("customers")) {
			Customer c = create(Catalogue.str(m.get("loginName")), Catalogue.str(m.get("password")));
			c.mobilePhone = Catalogue.str(m.get("mobilePhone"));
			c.email = Catalogue.str(m.get("email"));
			c.score = ShopServer.num(m.get("score"));
		}
	}

	Customer create(String loginName, String password) {
		Customer c = new Customer();
		c.id = nextId++;
		c.loginName = loginName;
		c.nickName = loginName;
		c.password = password;
		c.token = UUID.randomUUID().toString().replace("-", "");
		customers.add(c);
		return c;
	}

	Customer byId(int id) {
		for (Customer c : customers) {
			if (c.id == id) {
				return c;
			}
		}
		return null;
	}

	/** Finds a customer by login name, bound phone or bound e-mail. */
	Customer byName(String name) {
		if (Catalogue.empty(name)) {
			return null;
		}
		for (Customer c : customers) {
			if (name.equals(c.loginName) || name.equals(c.mobilePhone) || name.equalsIgnoreCase(c.email)) {
				return c;
			}
		}
		return null;
	}

	Customer byOpenId(String openId) {
		for (Customer c : customers) {
			if (openId.equals(c.openId)) {
				return c;
			}
		}
		return null;
	}

	/** Issues a new random 6-digit code for a phone number or e-mail address. */
	String issueCode(String contact) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(contact, code);
		return code;
	}

	boolean matches(String contact, String code) {
		return contact != null && code != null && code.equals(codes.get(contact));
	}

	Map<String, Object> info(Customer c) {
		return ShopServer.map("id", c.id, "customerId", c.id, "loginName", c.loginName, "nickName", c.nickName,
				"token", c.token, "score", c.score, "mobilePhone", c.mobilePhone, "phone", c.mobilePhone,
				"email", c.email, "icon", c.icon);
	}

	void message(Customer c, String title, String content, String orderNo) {
		c.messages.add(0, ShopServer.map("id", nextLineId++, "title", title, "content", content,
				"sendTime", ShopServer.now(), "orderNo", orderNo, "isRead", 0));
	}
}
