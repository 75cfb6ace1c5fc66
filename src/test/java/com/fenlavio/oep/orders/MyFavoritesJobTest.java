package com.fenlavio.oep.orders;

import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutProductActivity;
import com.fenlavio.oep.activity.MyFavoriteActivity;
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
		shop.post("product/favorite/addOrCancel", "productPropertyId", "2", "actionType", "1");
		MyFavoriteActivity a = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list_view_myfavorite);
		waitFor(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) instanceof Product);
		assertEquals("烟台红富士苹果", ((Product) list.getAdapter().getItem(0)).getName());

		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AboutProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("productPropertyId", 0));
		assertEquals(2, next.getIntExtra("objectIndex", 0));
	}
}
