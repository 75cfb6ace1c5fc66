/*
 * Checks the favourites list and the pages it opens. Two favourites are added through the server,
 * and the test waits until both list items are Products. Clicking the first item starts the
 * product detail with id 2 in two extras. Clicking the second item starts the travel intro screen.
 * A helper checks that each opened page ignores a key other than back, and that back finishes it
 * with result 201.
 */
package com.fenlavio.oep.orders;

import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutProductActivity;
import com.fenlavio.oep.activity.MyFavoriteActivity;
import com.fenlavio.oep.activity.TravelIntroActivity;
import com.fenlavio.oep.bean.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J39: my favourites (made on the product detail's favourite path), open one. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoritesJobTest
{
	@Test
	public void favouriteProductIsListedAndOpensItsDetail() throws Exception
	{
		Shop shop = new Shop();
		// actionType "1" adds the favourite; property 2 is listed first and 202 second.
		shop.post("product/favorite/addOrCancel", "productPropertyId", "2", "actionType", "1");
		shop.post("product/favorite/addOrCancel", "productPropertyId", "202", "actionType", "1");
		MyFavoriteActivity a = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list_view_myfavorite);
		// The wait needs both items to be Products, so the second click below lands on a loaded
		// row.
		waitFor(() -> list.getAdapter().getCount() > 1 && list.getAdapter().getItem(1) instanceof Product);
		assertEquals("烟台红富士苹果", ((Product) list.getAdapter().getItem(0)).getName());

		// The arguments are a null view, the position and the row id.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AboutProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("productPropertyId", 0));
		// Both extras carry the product id 2.
		assertEquals(2, next.getIntExtra("objectIndex", 0));
		onlyBackReturns(Robolectric.buildActivity(AboutProductActivity.class, next).setup().get());

		list.performItemClick(null, 1, 1);
		Intent spot = shadowOf(a).getNextStartedActivity();
		assertEquals(TravelIntroActivity.class.getName(), spot.getComponent().getClassName());
		onlyBackReturns(Robolectric.buildActivity(TravelIntroActivity.class, spot).setup().get());
	}

	/** A key other than back leaves a page opened from the favourites open; back returns to them with its result. */
	private static void onlyBackReturns(Activity page)
	{
		// A volume key must not finish the page.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(page.isFinishing());
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
		// Back finishes the page with result code 201, the code the favourites list receives.
		assertEquals(201, shadowOf(page).getResultCode());
	}
}
