/*
 * Drives the gift-card list and add screens together under Robolectric. The list first waits for
 * its empty notice, and its add button starts the add screen. That screen is built from the intent
 * the button started, then filled and submitted by the add helper. A wrong password leaves the add
 * screen open with a toast and nothing stored. The right password finishes the screen, and its
 * result is handed back to the list by hand, after which the list shows one row for the stored
 * card.
 */
package com.fenlavio.oep.cart;

import static com.fenlavio.oep.StubServer.type;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AddShoppingCard;
import com.fenlavio.oep.activity.MyShoppingCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J42 gift cards: the list, adding one by number and password (a wrong one is refused); picking one is in J21. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardJobTest
{
	/**
	 * The helper only types and clicks and does no waiting, so each caller waits for the toast or
	 * for the screen to finish.
	 */
	static void add(AddShoppingCard a, String cardNo, String password)
	{
		type(a, R.id.et_shopping_card, cardNo);
		type(a, R.id.et_shopping_card_pwd, password);
		a.findViewById(R.id.btn_add_shoppingcard).performClick();
	}

	@Test
	public void cardIsAddedByNumberAndPassword() throws Exception
	{
		Cart c = new Cart();
		final MyShoppingCard cards = Robolectric.buildActivity(MyShoppingCard.class, new Intent().putExtra("indexClass", "1"))
				.setup().get();
		// Waiting for the empty notice means the list's first load has finished before the add
		// button is used.
		waitFor(() -> cards.findViewById(R.id.tv_no_shoppingcard).getVisibility() == View.VISIBLE);

		cards.findViewById(R.id.btn_add_shoppingcard).performClick();
		// The same request intent is kept so that the result delivered later matches the request
		// that started the add screen.
		Intent request = shadowOf(cards).getNextStartedActivity();
		final AddShoppingCard a = Robolectric.buildActivity(AddShoppingCard.class, request).setup().get();
		add(a, "8800000001", "000000");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertFalse(a.isFinishing());
		// A count of zero shows the refused card was not stored, and not just left unshown.
		assertEquals(0, c.list("cards").size());

		add(a, "8800000001", "123456");
		waitFor(a::isFinishing);
		assertEquals(1, c.list("cards").size());
		// Separately built Robolectric activities do not pass results to each other, so the add
		// screen's result code and intent are delivered to the list here.
		shadowOf(cards).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		final ViewGroup rows = (ViewGroup) cards.findViewById(R.id.lin_content_container);
		waitFor(() -> rows.getChildCount() == 1);
		// The row's price and card-number views are found by literal integer ids, not resource
		// ids.
		assertEquals("￥50.00", ((TextView) rows.getChildAt(0).findViewById(2000)).getText().toString());
		assertEquals("8800000001", rows.getChildAt(0).findViewById(1000).getTag());
	}
}
