/*
 * Checks the order detail screen, its status buttons and its logistics. The open helper starts the
 * detail for an order number and waits for its product rows. Another helper clicks a button and
 * its dialog's confirm button, then runs the main looper ahead 300 ms. The same button ids act
 * differently by status. On an unpaid order the settlement button pays and the cancel button
 * cancels. On a paid order settlement sends a reminder. On a shipped order settlement tracks the
 * parcel and the cancel button confirms receipt. Server statuses and logistics times are checked
 * after each action.
 */
package com.fenlavio.oep.orders;

import static com.fenlavio.oep.StubServer.text;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.ExpressActivity;
import com.fenlavio.oep.activity.MyOrderDetailActivity;
import com.fenlavio.oep.activity.PayActivity;
import com.fenlavio.oep.bean.Logistics;
import com.fenlavio.oep.common.AppConfig;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J24 order detail, J25 actions by status, J26 logistics. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJobTest
{
	static MyOrderDetailActivity open(String orderNo)
	{
		Intent intent = new Intent().putExtra("orderNo", orderNo);
		final MyOrderDetailActivity a = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
		// The rows are filled once the detail has loaded, so callers can read every field.
		waitFor(() -> ((ViewGroup) a.findViewById(R.id.lin_content_container)).getChildCount() > 0);
		return a;
	}

	/** Clicks the button, then "confirm" in the dialog it opens. */
	static void clickAndConfirm(Activity a, int id)
	{
		a.findViewById(id).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirm).performClick();
		// Main-looper tasks due within the next 300 ms are run, so work posted with a short delay
		// after confirming has finished before the caller checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void unpaidOrderShowsItsDetailAndGoesToPayment() throws Exception
	{
		Shop shop = new Shop();
		// Two of product 1 at 39.80 make 79.60, which is shown and passed on to payment.
		String orderNo = shop.order(1, 2);
		MyOrderDetailActivity a = open(orderNo);
		assertTrue(text(a, R.id.myorder_orderNo).contains(orderNo));
		assertEquals("张三", text(a, R.id.tv_receivePerson));
		assertEquals("浙江省杭州市西湖区文三路1号", text(a, R.id.tv_address));
		assertEquals("79.60", text(a, R.id.text_product_total));
		View row = ((ViewGroup) a.findViewById(R.id.lin_content_container)).getChildAt(0);
		assertEquals("赣南脐橙 5斤装", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
		// An unpaid order has no delivery details to show.
		assertEquals(View.GONE, a.findViewById(R.id.express_layout).getVisibility());

		a.findViewById(R.id.tv_settlement).performClick();
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(orderNo, pay.getStringExtra("orderNo"));
		assertEquals("79.60", pay.getStringExtra("productTotal"));
		assertEquals("赣南脐橙 5斤装", pay.getStringExtra("productName"));
	}

	@Test
	public void cancellingAnUnpaidOrderChangesItOnTheServer() throws Exception
	{
		Shop shop = new Shop();
		final String orderNo = shop.order(2, 1);
		final MyOrderDetailActivity a = open(orderNo);
		AppConfig.serverUrl = "http://127.0.0.1:1"; // no server answers: the failure is told
		// The count is taken first so the wait below needs exactly one new toast from the failed
		// cancel.
		int shown = ShadowToast.shownToastCount();
		clickAndConfirm(a, R.id.myorder_cancle_btn);
		waitFor(() -> ShadowToast.shownToastCount() == shown + 1);
		assertFalse(a.isFinishing());
		// With the real server restored, the second cancel succeeds: status 3 and RESULT_OK.
		AppConfig.serverUrl = shop.server.url();
		clickAndConfirm(a, R.id.myorder_cancle_btn);
		waitFor(() -> a.isFinishing());
		assertEquals(3, shop.status(orderNo));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void remindingShipmentOfAPaidOrderIsAcceptedOnce() throws Exception
	{
		Shop shop = new Shop();
		final String orderNo = shop.order(2, 1);
		shop.server.markPaid(orderNo);
		MyOrderDetailActivity a = open(orderNo);
		clickAndConfirm(a, R.id.tv_settlement);
		// The first reminder is shown by the flag stored on the server's order.
		waitFor(() -> shop.server.order(orderNo).containsKey("reminded"));
		clickAndConfirm(a, R.id.tv_settlement);
		// A second reminder is answered with a toast, and the screen stays open.
		waitFor(() -> "已收到提醒，会尽快为您发货！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
	}

	@Test
	public void shippedOrderShowsLogisticsAndIsConfirmedReceived() throws Exception
	{
		Shop shop = new Shop();
		final String orderNo = shop.order(2, 1);
		shop.server.markPaid(orderNo);
		// Strings in this format sort in time order, so the later compareTo checks work on plain
		// text.
		String beforeShipping = now();
		shop.server.ship(orderNo);
		final MyOrderDetailActivity a = open(orderNo);
		assertEquals(View.VISIBLE, a.findViewById(R.id.express_layout).getVisibility());
		// The tracking number is "SF" followed by the order number.
		assertEquals("SF" + orderNo, text(a, R.id.myorder_expressNo));

		a.findViewById(R.id.tv_settlement).performClick();
		Intent track = shadowOf(a).getNextStartedActivity();
		assertEquals(ExpressActivity.class.getName(), track.getComponent().getClassName());
		final ExpressActivity express = Robolectric.buildActivity(ExpressActivity.class, track).setup().get();
		final ListView rows = (ListView) express.findViewById(R.id.list_view);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals("SF" + orderNo, text(express, R.id.myorder_expressNo));
		assertEquals("顺丰速运", text(express, R.id.myorder_express_company));
		// The static expressState holds 1 here and 3 after receipt is confirmed.
		assertEquals(1, ExpressActivity.expressState);
		Logistics shipped = (Logistics) rows.getAdapter().getItem(0);
		assertEquals("已发货", shipped.getInfo());
		assertTrue(shipped.getDatetime().compareTo(beforeShipping) >= 0);
		String beforeReceiving = now();

		// On a shipped order the cancel button id confirms receipt, which sets status 8.
		clickAndConfirm(a, R.id.myorder_cancle_btn);
		waitFor(() -> a.isFinishing());
		assertEquals(8, shop.status(orderNo));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// A new ExpressActivity built from the same intent reloads the records.
		final ExpressActivity received = Robolectric.buildActivity(ExpressActivity.class, track).setup().get();
		final ListView receivedRows = (ListView) received.findViewById(R.id.list_view);
		waitFor(() -> receivedRows.getAdapter().getCount() == 2);
		assertEquals(3, ExpressActivity.expressState);
		Logistics receivedRecord = (Logistics) receivedRows.getAdapter().getItem(0); // newest first
		assertEquals("已确认收货", receivedRecord.getInfo());
		assertTrue(receivedRecord.getDatetime().compareTo(beforeReceiving) >= 0);
		// The shipping record keeps its original time after receipt adds a newer record.
		assertEquals(shipped.getDatetime(), ((Logistics) receivedRows.getAdapter().getItem(1)).getDatetime());
	}

	private static String now()
	{
		// Seconds precision in the default time zone matches the format the logistics times are
		// compared with.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
