/*
 * Checks reserving a pre-sale product and the reservations list. The reservation flow goes from
 * the product page through the confirm screen to payment. On that flow the amount and the phone
 * number are checked, and nothing is stored until both pass. The list test creates reservations
 * through the server, ends the pre-sale, and pays one reservation's balance. It then checks
 * paging, a failed page, the pay button and the completed row. Each test builds its own server and
 * @After stops it, because ending a pre-sale cannot be undone.
 */
package com.fenlavio.oep.orders;

import static com.fenlavio.oep.StubServer.click;
import static com.fenlavio.oep.StubServer.started;
import static com.fenlavio.oep.StubServer.type;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutReservationActivity;
import com.fenlavio.oep.activity.ConfirmOrderActivity;
import com.fenlavio.oep.activity.ConfirmReservationActivity;
import com.fenlavio.oep.activity.MainActivity;
import com.fenlavio.oep.activity.MyReservationActivity;
import com.fenlavio.oep.activity.PayActivity;
import com.fenlavio.oep.bean.ReservationProduct;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.result.ProductResult;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.ShopServer;

/** J43 reserve a pre-sale product, J44 my reservations and paying the balance. Each test has its own server: ending a pre-sale is for good. */
@RunWith(RobolectricTestRunner.class)
public class ReservationJobTest
{
	/**
	 * JUnit builds a new instance for each test, so each test gets its own server; port 0 lets the
	 * server pick a free port.
	 */
	private final ShopServer server = new ShopServer().start(0);

	@After
	public void stopServer()
	{
		server.stop();
	}

	@Test
	public void preSaleProductIsReservedWithACheckedPhoneAndAmount() throws Exception
	{
		// Shop is bound to this test's server rather than a shared one.
		Shop shop = new Shop(server);
		AboutReservationActivity about = Robolectric.buildActivity(AboutReservationActivity.class,
				new Intent().putExtra("productId", 6)).setup().get();
		// Waiting for the button ensures the product page has loaded before the quantity is
		// changed.
		waitFor(() -> about.findViewById(R.id.btn_reservation_product) != null);
		// the deposit price shows (it follows the reserve button's colour in the code)
		waitFor(() -> "50.00".equals(((TextView) about.findViewById(R.id.tv_product_befor_price)).getText().toString()));
		// all 100 are still open, so more than one can be reserved
		assertEquals("（可预购的数量：100)", ((TextView) about.findViewById(R.id.tv_product_number_hint)).getText().toString());
		click(about, R.id.iv_product_detail_number_add);
		// One tap on add raises the quantity from 1 to 2.
		assertEquals("2", ((TextView) about.findViewById(R.id.tv_product_detail_number)).getText().toString());
		click(about, R.id.btn_reservation_product);
		Intent confirm = shadowOf(about).getNextStartedActivity();
		assertEquals(ConfirmReservationActivity.class.getName(), confirm.getComponent().getClassName());
		// The deposit of 50.00 is passed in fen as 5000, together with the quantity.
		assertEquals(5000, confirm.getIntExtra("productPrice", 0));
		assertEquals(2, confirm.getIntExtra("productNumber", 0));

		ConfirmReservationActivity a = Robolectric.buildActivity(ConfirmReservationActivity.class, confirm).setup().get();
		type(a, R.id.et_use_money, "1");
		// Entering 1 as the money to use is refused with a toast.
		assertEquals("不能超过可用金额或商品价格", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_phone, "12345");
		a.findViewById(R.id.tv_settlement).performClick();
		assertEquals("未填写手机号或手机号格式不正确!", ShadowToast.getTextOfLatestToast());
		// A five-digit phone number is refused, and no reservation is stored.
		assertTrue(shop.list("reservations").isEmpty());

		type(a, R.id.et_phone, "13800000002");
		a.findViewById(R.id.tv_settlement).performClick();
		Intent pay = started(a);
		Map<String, Object> reservation = shop.list("reservations").get(0);
		assertEquals("13800000002", reservation.get("mobilePhone"));
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// Payment is started for the new reservation's number, passed as the order number.
		assertEquals(reservation.get("subscribeNo"), pay.getStringExtra("orderNo"));
		assertEquals(1, pay.getIntExtra("indexClass", 0));
		// Two deposits: 2 × 50.00 = 100.00.
		assertEquals("100.00", pay.getStringExtra("productTotal")); // two deposits
	}

	@Test
	public void reservationsComeInPagesAndADueOneIsPaid() throws Exception
	{
		Shop shop = new Shop(server);
		for (int i = 0; i < 11; i++)
		{
			shop.post("order/addMySubscribe", "source", "4", "productPropertyId", "6", "subscribePrice", "5000",
					"amount", "1", "useMoney", "0.00", "useCardNo", "", "mobilePhone", "13800000002");
		}
		// Marking every deposit paid makes all eleven listable.
		for (Map<String, Object> r : shop.list("reservations"))
		{
			server.markPaid((String) r.get("subscribeNo"));
		}
		// a twelfth whose deposit is not paid is not listed
		shop.post("order/addMySubscribe", "source", "4", "productPropertyId", "6", "subscribePrice", "5000",
				"amount", "1", "useMoney", "0.00", "useCardNo", "", "mobilePhone", "13800000002");
		// Ending the pre-sale makes the balances payable.
		server.endPresale(6);
		// the oldest (the list's last) has its balance paid: completed, its button is off
		String done = (String) shop.list("reservations").get(11).get("subscribeNo");
		// An order/add with buyWay "3" and the subscribeNo pays that reservation's balance, and
		// marking the order paid completes it.
		server.markPaid(shop.post(ProductResult.class, "order/add", "source", "4", "customerDeliveryId",
				String.valueOf(shop.list("addresses").get(0).get("id")), "payWay", "2", "hasInvoice", "0", "buyWay", "3",
				"productPropertyId", "6", "quantity", "1", "subscribeNo", done).getResult().getOrderNo());
		MyReservationActivity a = Robolectric.buildActivity(MyReservationActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list_view);
		// The first page holds 10 of the 11 listable reservations.
		waitFor(() -> list.getAdapter().getCount() >= 10 && list.getAdapter().getItem(9) instanceof ReservationProduct);
		assertEquals(10, count(list));
		AppConfig.serverUrl = "http://127.0.0.1:1"; // a further page that fails leaves the rows shown
		a.onLoadMore();
		// Waiting for the loading dialog to close shows the failed page has been handled.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, list.getVisibility());
		AppConfig.serverUrl = server.url();
		a.onLoadMore();
		// The next page adds the 11th; the load after that adds nothing.
		waitFor(() -> count(list) == 11);
		a.onLoadMore();
		assertEquals(11, count(list));

		View row = list.getAdapter().getView(0, null, list);
		// The button with the cancel id reads as pay on a reservation whose balance is due.
		Button pay = (Button) row.findViewById(R.id.but_cancel);
		assertEquals("付款", pay.getText().toString());
		pay.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
		// buyway "3" matches the balance payment used above.
		assertEquals("3", next.getStringExtra("buyway"));
		assertEquals(((ReservationProduct) list.getAdapter().getItem(0)).getSubscribeNo(), next.getStringExtra("subscribeNo"));

		Button completed = (Button) list.getAdapter().getView(10, null, list).findViewById(R.id.but_cancel);
		// Position 10 holds the completed reservation, because it is the oldest.
		assertEquals(done, ((ReservationProduct) list.getAdapter().getItem(10)).getSubscribeNo());
		assertEquals("已完成", completed.getText().toString());
		assertFalse(completed.isEnabled()); // a tap does nothing
	}

	@Test
	public void backFromReservationsOpenedWithIndexClassOneShowsTheMyTab() throws Exception
	{
		// The Shop is built only for what its constructor sets up; the variable is not needed.
		new Shop(server);
		MyReservationActivity a = Robolectric.buildActivity(MyReservationActivity.class,
				new Intent().putExtra("indexClass", 1)).setup().get();
		click(a, R.id.back);
		Intent main = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Back starts MainActivity with currentTab 2.
		assertEquals(2, main.getIntExtra("currentTab", 0));
	}

	static int count(ListView list)
	{
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			// Only ReservationProduct items are counted, so other adapter items do not change the
			// total.
			n += list.getAdapter().getItem(i) instanceof ReservationProduct ? 1 : 0;
		}
		return n;
	}
}
