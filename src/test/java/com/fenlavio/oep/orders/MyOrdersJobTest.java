/*
 * Checks the order list's status tabs, opening a detail, and paging. A helper collects the order
 * numbers of the Order items the adapter holds. Tests poll it in waits after each tab click,
 * because every tab reloads from the server. One test checks that the list shows pages of ten
 * orders and that loading past the end gives a toast.
 */
package com.fenlavio.oep.orders;

import static com.fenlavio.oep.StubServer.noWorkerLeft;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.MyOrderActivity;
import com.fenlavio.oep.activity.MyOrderDetailActivity;
import com.fenlavio.oep.bean.Order;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J23: my orders by status, paging, an order opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersJobTest
{
	/**
	 * A null adapter gives an empty list, and items that are not Orders are skipped, so waits can
	 * poll this before loading ends.
	 */
	static List<String> orderNos(ListView list)
	{
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
		{
			if (adapter.getItem(i) instanceof Order)
			{
				out.add(((Order) adapter.getItem(i)).getOrderNo());
			}
		}
		return out;
	}

	static ListView orderList(MyOrderActivity a)
	{
		// The list is looked up inside the lin_listview container.
		return (ListView) a.findViewById(R.id.lin_listview).findViewById(R.id.list_view);
	}

	@Test
	public void tabsFilterByStatusAndAnOrderOpensItsDetail() throws Exception
	{
		Shop shop = new Shop();
		String unpaid = shop.order(1, 1);
		String paid = shop.order(2, 2);
		shop.server.markPaid(paid);
		MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		final ListView list = orderList(a);
		waitFor(() -> orderNos(list).size() == 2);
		// The order made later, the paid one, comes first.
		assertEquals(Arrays.asList(paid, unpaid), orderNos(list));

		a.findViewById(R.id.tv_tab_waitpay).performClick();
		waitFor(() -> orderNos(list).equals(Arrays.asList(unpaid)));
		a.findViewById(R.id.tv_tab_waitsend).performClick();
		waitFor(() -> orderNos(list).equals(Arrays.asList(paid)));
		a.findViewById(R.id.tv_tab_waitreceive).performClick();
		// With no orders in this status the list is hidden, not left empty.
		waitFor(() -> list.getVisibility() == View.GONE);

		a.findViewById(R.id.tv_tab_total).performClick();
		waitFor(() -> orderNos(list).size() == 2 && list.getVisibility() == View.VISIBLE);
		// Position 1 is the unpaid order, as in the order asserted above.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MyOrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(unpaid, next.getStringExtra("orderNo"));
		// This is called last, after every tab load has been waited on.
		noWorkerLeft();
	}

	@Test
	public void ordersComeInPagesOfTen() throws Exception
	{
		Shop shop = new Shop();
		// Twelve orders split into a page of 10 and a page of 2, so a third load has nothing left
		// to show.
		for (int i = 0; i < 12; i++)
		{
			shop.order(2, 1);
		}
		MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		// the first load's loading screen is the full-screen one
		assertTrue((ShadowDialog.getLatestDialog().getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		final ListView list = orderList(a);
		waitFor(() -> orderNos(list).size() == 10);
		// onLoadMore is called directly instead of scrolling the list.
		a.onLoadMore();
		waitFor(() -> orderNos(list).size() == 12);
		a.onLoadMore();
		assertEquals("亲...别拉了...已经到底了", ShadowToast.getTextOfLatestToast());
		// The end-of-list toast leaves the 12 rows unchanged.
		assertEquals(12, orderNos(list).size());
	}
}
