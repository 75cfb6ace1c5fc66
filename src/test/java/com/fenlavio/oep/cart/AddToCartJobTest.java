/*
 * Runs the product detail page as a logged-in Cart customer, or as a logged-out user after
 * UserPrefs.clear(). The first test raises the quantity to 2, adds to the cart and checks the
 * server's cart line, then sees the counter drop back to 1. It then taps buy now and checks the
 * string extras passed to ConfirmOrderActivity. The second test expects the login screen instead
 * of an add.
 */
package com.fenlavio.oep.cart;

import static com.fenlavio.oep.StubServer.click;
import static com.fenlavio.oep.StubServer.noWorkerLeft;
import static com.fenlavio.oep.StubServer.productPage;
import static com.fenlavio.oep.StubServer.text;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutProductActivity;
import com.fenlavio.oep.activity.ConfirmOrderActivity;
import com.fenlavio.oep.activity.LoginActivity;
import com.fenlavio.oep.common.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J13 add a product to the cart from its detail page, J16 buy it now. */
@RunWith(RobolectricTestRunner.class)
public class AddToCartJobTest
{
	@Test
	public void addsTheChosenQuantityToTheCart() throws Exception
	{
		Cart c = new Cart();
		AboutProductActivity a = productPage(2);
		click(a.findViewById(R.id.product_detail_number_add));
		assertEquals("2", text(a, R.id.product_detail_number));
		click(a.findViewById(R.id.product_detail_add_shoppingcart));
		waitFor(() -> "加入购物车成功，请查看购物车".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, c.list("cart").size());
		assertEquals(2, ((Number) c.list("cart").get(0).get("productPropertyId")).intValue());
		assertEquals(2, ((Number) c.list("cart").get(0).get("quantity")).intValue());
		// After a successful add the counter resets to 1, which is why buy now below passes
		// quantity 1, not 2.
		assertEquals("1", text(a, R.id.product_detail_number));

		click(a.findViewById(R.id.product_detail_paytext));
		Intent buyNow = shadowOf(a).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), buyNow.getComponent().getClassName());
		// Every extra is a string, including the id and quantity; buyway "2" is the same value the
		// checkout tests use for a direct purchase.
		assertEquals("2", buyNow.getStringExtra("buyway"));
		assertEquals("2", buyNow.getStringExtra("productPropertyId"));
		assertEquals("1", buyNow.getStringExtra("quantity"));
		noWorkerLeft();
	}

	@Test
	public void loggedOutAddAsksToLogIn() throws Exception
	{
		// A Cart is still created, so the server has a customer, but clearing UserPrefs afterwards
		// leaves the app without its login.
		new Cart();
		UserPrefs.clear();
		AboutProductActivity a = productPage(2);
		click(a.findViewById(R.id.product_detail_add_shoppingcart));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
