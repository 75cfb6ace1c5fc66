/*
 * Tests the cart tab of MainActivity, opened with currentTab 1; openCart waits until the cart
 * container holds the given number of line views. Each line's controls get view ids derived from
 * the server's cart line id. The line id itself toggles selection, +2000 opens the product, +4000
 * is minus, +5000 shows the quantity and opens the quantity dialog, +6000 is plus and +7000
 * deletes. Each edit is checked on screen and on the server through c.quantity.
 */
package com.fenlavio.oep.cart;

import static com.fenlavio.oep.StubServer.noWorkerLeft;
import static com.fenlavio.oep.StubServer.text;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutProductActivity;
import com.fenlavio.oep.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14 the cart tab: items from the server, selection and total, +/-, quantity dialog, delete, open a product. */
@RunWith(RobolectricTestRunner.class)
public class CartJobTest
{
	static MainActivity openCart(int lines)
	{
		Intent intent = new Intent().putExtra("currentTab", 1);
		final MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		waitFor(() -> ((ViewGroup) a.findViewById(R.id.lin_cart_container)).getChildCount() == lines);
		return a;
	}

	@Test
	public void cartShowsServerItemsAndEditsThem() throws Exception
	{
		Cart c = new Cart();
		// Line ids come from the server, and the view ids below are built from them; the totals
		// show product 1 at 39.80 and product 2 at 29.90.
		int oranges = c.addToCart(1, 2);
		int apples = c.addToCart(2, 1);
		MainActivity a = openCart(2);
		// all lines start selected: 2 x 39.80 + 29.90
		assertEquals("109.50", text(a, R.id.tv_cart_total_price));
		assertEquals("2", text(a, R.id.tv_cart_checked_count));
		// Select-all toggles: the first tap clears every line, the second selects them all again.
		a.findViewById(R.id.iv_cart_select_all).performClick();
		assertEquals("0", text(a, R.id.tv_cart_checked_count));
		a.findViewById(R.id.iv_cart_select_all).performClick();
		assertEquals("109.50", text(a, R.id.tv_cart_total_price));

		// Deselecting the oranges line leaves only apples selected, so the total is 1 x 29.90.
		a.findViewById(oranges).performClick();
		assertEquals("29.90", text(a, R.id.tv_cart_total_price));
		assertEquals("1", text(a, R.id.tv_cart_checked_count));

		// Plus raises apples to 2, so the total becomes 2 x 29.90 = 59.80; the server quantity
		// arrives later and is polled.
		a.findViewById(apples + 6000).performClick();
		assertEquals("2", text(a, apples + 5000));
		assertEquals("59.80", text(a, R.id.tv_cart_total_price));
		waitFor(() -> c.quantity(apples) == 2);

		// Minus takes apples back to 1, giving 29.90 on screen and quantity 1 on the server.
		a.findViewById(apples + 4000).performClick();
		assertEquals("29.90", text(a, R.id.tv_cart_total_price));
		waitFor(() -> c.quantity(apples) == 1);

		a.findViewById(apples + 5000).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_cart_quantity)).setText("3");
		// Confirming 3 gives 3 x 29.90 = 89.70.
		dialog.findViewById(R.id.tv_confirm).performClick();
		assertEquals("3", text(a, apples + 5000));
		assertEquals("89.70", text(a, R.id.tv_cart_total_price));
		waitFor(() -> c.quantity(apples) == 3);

		// The oranges line is deselected, so deleting it leaves the total unchanged at 89.70.
		a.findViewById(oranges + 7000).performClick();
		AddressJobTest.confirm(null, AlertDialog.BUTTON_NEGATIVE);
		waitFor(() -> c.quantity(oranges) == 0);
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.lin_cart_container)).getChildCount());
		assertEquals("89.70", text(a, R.id.tv_cart_total_price));

		a.findViewById(apples + 5000).performClick(); // an emptied quantity counts as 1: +, - and confirm
		dialog = ShadowDialog.getLatestDialog();
		EditText quantity = (EditText) dialog.findViewById(R.id.et_cart_quantity);
		quantity.setText("");
		dialog.findViewById(R.id.tv_cart_quantity_plus).performClick();
		// Plus on an empty field yields 2, as if it held 1; minus on an empty field is refused
		// because 1 is the floor.
		assertEquals("2", quantity.getText().toString());
		quantity.setText("");
		dialog.findViewById(R.id.tv_cart_quantity_minus).performClick();
		assertEquals("亲，不能再减了！", ShadowToast.getTextOfLatestToast());
		quantity.setText("");
		dialog.findViewById(R.id.tv_confirm).performClick();
		assertEquals("1", text(a, apples + 5000));
		assertEquals("29.90", text(a, R.id.tv_cart_total_price));
		waitFor(() -> c.quantity(apples) == 1);

		a.findViewById(apples + 2000).performClick();
		Intent product = shadowOf(a).getNextStartedActivity();
		assertEquals(AboutProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(2, product.getIntExtra("productPropertyId", 0));
		noWorkerLeft();
	}

	@Test
	public void quantityIsBoundedByStockAndOne() throws Exception
	{
		Cart c = new Cart();
		int stock = ((Number) c.server.product(3).get("stockCount")).intValue(); // 2, less what other tests bought
		int rice = c.addToCart(3, 1);
		MainActivity a = openCart(1);

		// At quantity 1 the minus tap is refused and the counter stays at 1.
		a.findViewById(rice + 4000).performClick();
		assertEquals("亲，不能再减了！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(a, rice + 5000));

		a.findViewById(rice + 5000).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_cart_quantity)).setText(String.valueOf(stock + 1));
		dialog.findViewById(R.id.tv_confirm).performClick();
		assertEquals("1", text(a, rice + 5000));

		// Plus is tapped once per step up to stock, waiting for the server each time; with stock 2
		// it runs once, with stock 1 not at all.
		for (int quantity = 2; quantity <= stock; quantity++)
		{
			final int expected = quantity;
			a.findViewById(rice + 6000).performClick();
			waitFor(() -> c.quantity(rice) == expected);
		}
		// One more plus past stock must change nothing: with stock 2 the counter stays 2, the
		// total 2 x 88.00 = 176.00, and the server quantity 2.
		a.findViewById(rice + 6000).performClick();
		assertEquals(String.valueOf(stock), text(a, rice + 5000));
		assertEquals(String.format("%.2f", 88.0 * stock), text(a, R.id.tv_cart_total_price));
		assertEquals(stock, c.quantity(rice));
	}

	@Test
	public void loggedOutCartIsEmpty()
	{
		com.fenlavio.oep.common.UserPrefs.clear();
		MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("currentTab", 1)).setup().get();
		assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.lin_cart_empty).getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
