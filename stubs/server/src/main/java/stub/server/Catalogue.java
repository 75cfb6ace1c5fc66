package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's catalogue, read from shop.json: categories, products (travel spots have topCategoryId 200,
 * pre-sale products carry subscribePrice), ads, articles, help pages, regions, gift cards, express companies.
 */
final class Catalogue {
	static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.disableHtmlEscaping().create();

	final Map<String, Object> data;
	final List<Map<String, Object>> products;
	final long started = System.currentTimeMillis();

	Catalogue() {
		try (InputStream in = open()) {
			data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
					new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
		} catch (IOException e) {
			throw new IllegalStateException("shop.json not readable", e);
		}
		products = list("products");
	}

	private static InputStream open() throws IOException {
		InputStream in = Catalogue.class.getResourceAsStream("/shop.json");
		if (in != null) {
			return in;
		}
		// not on the class path (e.g. the app's tests): read it from the source tree
		for (String dir : new String[] { "stubs/server/src/main/resources", "../stubs/server/src/main/resources" }) {
			File f = new File(dir, "shop.json");
			if (f.isFile()) {
				return new FileInputStream(f);
			}
		}
		throw new IOException("shop.json not found");
	}

	@SuppressWarnings("unchecked")
	List<Map<String, Object>> list(String key) {
		Object o = data.get(key);
		return o == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) o;
	}

	@SuppressWarnings("unchecked")
	Map<String, Object> obj(String key) {
		return (Map<String, Object>) data.get(key);
	}

	int intValue(String key) {
		return ShopServer.num(data.get(key));
	}

	Map<String, Object> product(int productPropertyId) {
		return find(products, "productPropertyId", productPropertyId);
	}

	static Map<String, Object> find(List<Map<String, Object>> list, String key, int value) {
		for (Map<String, Object> m : list) {
			if (ShopServer.num(m.get(key)) == value) {
				return m;
			}
		}
		return null;
	}

	List<Map<String, Object>> where(String listKey, String key, int value) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : list(listKey)) {
			if (ShopServer.num(m.get(key)) == value) {
				out.add(m);
			}
		}
		return out;
	}

	/** Products matching product/query: keyword, category, new, discount, traceable; sorted by order/desc. */
	List<Map<String, Object>> search(String keyword, String categoryId, String isNew, String discount, String trace,
			String order, String desc, Map<Integer, Integer> commentCounts) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> p : products) {
			if (ShopServer.num(p.get("topCategoryId")) == 200 && empty(categoryId)) {
				continue;
			}
			if (!empty(keyword) && !(str(p.get("name")).contains(keyword) || str(p.get("subTitle")).contains(keyword))) {
				continue;
			}
			if (!empty(categoryId) && ShopServer.num(p.get("categoryId")) != ShopServer.num(categoryId)
					&& ShopServer.num(p.get("topCategoryId")) != ShopServer.num(categoryId)) {
				continue;
			}
			if ("1".equals(isNew) && ShopServer.num(p.get("isNew")) != 1
					|| "1".equals(discount) && ShopServer.num(p.get("discount")) != 1
					|| "1".equals(trace) && ShopServer.num(p.get("trace")) != 1) {
				continue;
			}
			out.add(p);
		}
		final String field = order == null ? "" : order.toLowerCase();
		Comparator<Map<String, Object>> c;
		if (field.contains("price")) {
			c = Comparator.comparingInt(p -> ShopServer.num(p.get("price")));
		} else if (field.contains("order") || field.contains("sale")) {
			c = Comparator.comparingInt(p -> ShopServer.num(p.get("saleCount")));
		} else if (field.contains("comment")) {
			c = Comparator.comparingInt(p -> commentCounts.getOrDefault(ShopServer.num(p.get("productPropertyId")), 0));
		} else {
			c = Comparator.comparingInt(p -> ShopServer.num(p.get("productPropertyId")));
		}
		out.sort("1".equals(desc) ? c.reversed() : c);
		return out;
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty() || "null".equals(s);
	}

	static String str(Object o) {
		return o == null ? "" : o.toString();
	}
}
