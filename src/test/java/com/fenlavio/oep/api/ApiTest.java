/*
 * Calls the api classes (ProductApi, CustomerApi, AdvertiseApi, ArticleApi) directly and compares
 * their results with the server's own records, read through server.product, server.customer and
 * server.lastCode. setUp starts the server and clears UserPrefs before each test, so login state
 * from one test cannot reach another. login() stores the customer id and token in UserPrefs in the
 * same way as the app does, and later calls read the id from there. A status of 1 counts as
 * success in every check.
 */
package com.fenlavio.oep.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenlavio.oep.OepApplication;
import com.fenlavio.oep.StubServer;
import com.fenlavio.oep.bean.Advertise;
import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.result.ProductResult;
import com.fenlavio.oep.result.UserInfoResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.server.ShopServer;

/**
 * Each public call of api/ against the stand-in shop server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OepApplication.class)
public class ApiTest
{
	private ShopServer server;

	@Before
	public void setUp()
	{
		// StubServer.start() returns the server that the assertions read; clearing prefs means
		// each test starts logged out.
		server = StubServer.start();
		UserPrefs.clear();
	}

	/** Logs "demo" in (password 123456) and keeps its id and token as the app does. */
	private int login() throws Exception
	{
		UserInfoResult r = CustomerApi.login("demo", "123456", "", "");
		assertEquals(1, r.getStatus());
		// Later calls pass UserPrefs.getCustomerId(), so the id stored here decides which
		// customer's favourites a product reads as.
		UserPrefs.setUserId(String.valueOf(r.getResult().getId()));
		UserPrefs.setToken(r.getResult().getToken());
		return r.getResult().getId();
	}

	/**
	 * The ids keep the result order, so the comparisons below check the order as well as the
	 * contents.
	 */
	private static List<Integer> ids(List<Product> products)
	{
		List<Integer> ids = new ArrayList<>();
		for (Product p : products)
		{
			ids.add(p.getProductPropertyId());
		}
		return ids;
	}

	@Test
	public void catalogue() throws Exception
	{
		// The arguments 0 and 4 ask for four categories, and the first is "新鲜水果" with id 1.
		List<Product> categories = ProductApi.loadProductCategories(0, 4).getResult();
		assertEquals(4, categories.size());
		assertEquals("新鲜水果", categories.get(0).getName());
		assertEquals(Integer.valueOf(1), categories.get(0).getId());

		Product p = ProductApi.loadProduct(1, null).getResult();
		assertEquals(server.product(1).get("name"), p.getName());
		assertEquals(((Number) server.product(1).get("price")).intValue(), p.getPrice().intValue());
		// With no customer passed, a product reads as not a favourite, with a favourite id of 0.
		assertEquals(Integer.valueOf(0), p.getFavoriteId());
		// Image paths come back as full URLs under the server's address.
		assertTrue(p.getProductImages().get(0).getThumbnailPath().startsWith(server.url()));

		// Only product 2 matches the keyword; searching category "1" with zero paging arguments
		// returns both of its products, 1 and 2, and a total of 2.
		ProductResult byKeyword = ProductApi.searchProducts("苹果", null, null, 0, null, 0, 0, 1, 10);
		assertEquals(1, byKeyword.getStatus());
		assertEquals(List.of(2), ids(byKeyword.getResult().getObjs()));
		ProductResult byCategory = ProductApi.searchProducts(null, "1", null, 0, null, 0, 0, 0, 0);
		assertEquals(List.of(1, 2), ids(byCategory.getResult().getObjs()));
		assertEquals(Integer.valueOf(2), byCategory.getResult().getTotal());
	}

	@Test
	public void favouriteAddAndCancel() throws Exception
	{
		int customerId = login();
		// The last argument picks the action: 1 adds the favourite here and 0 removes it below.
		assertEquals(1, ProductApi.toggleFavorite(customerId, 3, 1).getStatus());
		assertTrue(((List<?>) server.customer("demo").get("favourites")).contains(3));
		// the product now reads as a favourite for the logged-in customer only
		assertNotEquals(Integer.valueOf(0), ProductApi.loadProduct(3, UserPrefs.getCustomerId()).getResult().getFavoriteId());
		// The same product asked without a customer still reads 0, so the favourite belongs to the
		// customer only.
		assertEquals(Integer.valueOf(0), ProductApi.loadProduct(3, null).getResult().getFavoriteId());

		assertEquals(1, ProductApi.toggleFavorite(customerId, 3, 0).getStatus());
		assertFalse(((List<?>) server.customer("demo").get("favourites")).contains(3));
		assertEquals(Integer.valueOf(0), ProductApi.loadProduct(3, UserPrefs.getCustomerId()).getResult().getFavoriteId());
	}

	@Test
	public void accounts() throws Exception
	{
		UserInfoResult exists = CustomerApi.checkLoginNameExists("demo");
		// A taken name answers with a status other than 1 and msg_code 2, and a free name answers
		// with status 1.
		assertNotEquals(1, exists.getStatus());
		assertEquals(Integer.valueOf(2), exists.getMsg_code());
		assertEquals(1, CustomerApi.checkLoginNameExists("nobody").getStatus());

		assertEquals(1, CustomerApi.sendValidateCode("13900000001", 1).getStatus());
		String code = server.lastCode("13900000001");
		assertNotNull(code);
		// Appending "9" to the real code makes it wrong, so the match is refused.
		assertNotEquals(1, CustomerApi.matchValidateCode("13900000001", 1, code + "9").getStatus());
		assertEquals(1, CustomerApi.matchValidateCode("13900000001", 1, code).getStatus());
		// The email code is recorded under the address, in the same way as phone codes are
		// recorded under the number.
		assertEquals(1, CustomerApi.sendEmailCode("new@example.com", "2").getStatus());
		assertNotNull(server.lastCode("new@example.com"));

		UserInfoResult wrong = CustomerApi.login("demo", "654321", "", "");
		assertNotEquals(1, wrong.getStatus());
		int customerId = login();
		assertEquals(server.customer("demo").get("id"), customerId);
		assertFalse(UserPrefs.getToken().isEmpty());

		assertEquals(server.customer("demo").get("score"), CustomerApi.loadUserSimpleInfo(UserPrefs.getCustomerId()).getResult().getScore());
	}

	@Test
	public void adsArticleAndVersion() throws Exception
	{
		List<Advertise> ads = AdvertiseApi.loadAdvertise(0).getResult();
		assertEquals(2, ads.size());
		assertTrue(ads.get(0).getSrc().startsWith(server.url()));

		String content = ArticleApi.loadArticles(1, 0, 0).getResult().getObjs().get(0).getContent();
		assertFalse(content.isEmpty());

		// The version is changed on the server and set back to "1.0" in finally, so the change
		// does not outlive this test even when an assertion fails.
		server.setVersionNo("2.5");
		try
		{
			UserInfoResult version = CustomerApi.loadAppVersion();
			assertEquals("2.5", version.getResult().getVersionNo());
			assertTrue(version.getResult().getDownloadUrl().startsWith(server.url()));
		}
		finally
		{
			server.setVersionNo("1.0");
		}
	}
}
