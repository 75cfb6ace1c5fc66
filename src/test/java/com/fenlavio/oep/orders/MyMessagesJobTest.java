/*
 * Checks that placing an order produces a message naming its number. The test waits for a
 * MyMessage in the list and builds its row. It then clicks the row's detail link, which starts the
 * order detail with that order number.
 */
package com.fenlavio.oep.orders;

import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.MyOrderDetailActivity;
import com.fenlavio.oep.activity.MyselfMessageActivity;
import com.fenlavio.oep.bean.MyMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J41: my messages; a message about an order opens that order. */
@RunWith(RobolectricTestRunner.class)
public class MyMessagesJobTest
{
	@Test
	public void orderMessageOpensTheOrder() throws Exception
	{
		Shop shop = new Shop();
		// The order is created before the screen opens, so its message is in the first load.
		String orderNo = shop.order(2, 1);
		MyselfMessageActivity a = Robolectric.buildActivity(MyselfMessageActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list_view);
		waitFor(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) instanceof MyMessage);
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.tv_desc)).getText().toString().contains(orderNo));

		// The click goes to the detail link inside the row, not to a list item click.
		row.findViewById(R.id.rel_check_detail).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MyOrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(orderNo, next.getStringExtra("orderNo"));
	}
}
