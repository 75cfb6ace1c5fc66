/*
 * Follows an order through ConfirmOrderActivity and PayActivity, starting from selected cart lines
 * or from a buy-now intent, and checks each step on the server through Cart. confirm() waits for
 * both the product rows and the score field. submit() taps settlement, checks that PayActivity is
 * started and waits for its loading dialog to close. chooseAlipay() picks the payment radio. The
 * first test pays without calling PayTask.answerNextPaid() and expects status 1 and
 * MyOrderActivity; the second calls it first and expects status 2 and PaySuccessActivity.
 */
package com.fenlavio.oep.cart;

import static com.fenlavio.oep.StubServer.noWorkerLeft;
import static com.fenlavio.oep.StubServer.started;
import static com.fenlavio.oep.StubServer.text;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.ConfirmOrderActivity;
import com.fenlavio.oep.activity.MainActivity;
import com.fenlavio.oep.activity.MyOrderActivity;
import com.fenlavio.oep.activity.PayActivity;
import com.fenlavio.oep.activity.PaySuccessActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J15 checkout of the selected cart lines, J17 submitting the order, J22 paying it (stand-in provider). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobTest
{
	/** Opens the order confirmation screen and waits until products, address and order options are in. */
	static ConfirmOrderActivity confirm(Intent intent)
	{
		final ConfirmOrderActivity a = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
		waitFor(() -> ((ViewGroup) a.findViewById(R.id.lin_content_container)).getChildCount() > 0
				&& !text(a, R.id.tv_may_score).isEmpty());
		return a;
	}

	/** Submits the order and opens the screen it leads to. */
	static PayActivity submit(ConfirmOrderActivity a)
	{
		a.findViewById(R.id.tv_settlement).performClick();
		Intent pay = started(a);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		PayActivity p = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		// the payment return address is loaded behind a loading dialog
		final Dialog loading = ShadowDialog.getLatestDialog();
		// The dialog is captured right after the build, so the wait is on that loading dialog and
		// not on any shown later.
		waitFor(() -> !loading.isShowing());
		return p;
	}

	/** Picks the Alipay radio. */
	static void chooseAlipay(PayActivity p)
	{
		p.findViewById(R.id.rb_alipay_pay).performClick();
	}

	@Test
	public void selectedCartLinesBecomeAnUnpaidOrder() throws Exception
	{
		Cart c = new Cart().withAddress();
		int oranges = c.addToCart(1, 2);
		int apples = c.addToCart(2, 1);
		Intent tab = new Intent().putExtra("currentTab", 1);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
		waitFor(() -> ((ViewGroup) main.findViewById(R.id.lin_cart_container)).getChildCount() == 2);
		// Tapping the apples line's id deselects it, so only the oranges, 2 x 39.80 = 79.60, go to
		// checkout.
		main.findViewById(apples).performClick();
		main.findViewById(R.id.tv_cart_checkout).performClick();
		Intent checkout = shadowOf(main).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());

		ConfirmOrderActivity a = confirm(checkout);
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.lin_content_container)).getChildCount());
		assertEquals("李四", text(a, R.id.textview_receivePerson));
		assertEquals("￥79.60", text(a, R.id.tv_pay_money));

		PayActivity p = submit(a);
		List<Map<String, Object>> orders = c.list("orders");
		assertEquals(1, orders.size());
		String orderNo = (String) orders.get(0).get("orderNo");
		// factPrice is kept in hundredths of the shown price: 79.60 is stored as 7960.
		assertEquals(7960, ((Number) orders.get(0).get("factPrice")).intValue());
		// Submitting removes the ordered oranges line from the cart but keeps the deselected
		// apples line.
		assertEquals(0, c.quantity(oranges));
		assertEquals(1, c.quantity(apples));

		chooseAlipay(p);
		p.findViewById(R.id.btn_confirm).performClick();
		assertEquals(MyOrderActivity.class.getName(), started(p).getComponent().getClassName());
		assertEquals(1, c.status(orderNo));
		noWorkerLeft();
	}

	@Test
	public void paidOrderShowsSuccess() throws Exception
	{
		Cart c = new Cart().withAddress();
		// Buy now passes product 2 and quantity 2 as strings, so the order total is 2 x 29.90 =
		// 59.80, as the success screen shows.
		Intent buyNow = new Intent().putExtra("buyway", "2").putExtra("productPropertyId", "2").putExtra("quantity", "2");
		PayActivity p = submit(confirm(buyNow));
		String orderNo = (String) c.list("orders").get(0).get("orderNo");

		chooseAlipay(p);
		PayTask.answerNextPaid();
		p.findViewById(R.id.btn_confirm).performClick();
		Intent success = started(p);
		assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
		assertEquals(2, c.status(orderNo));

		PaySuccessActivity s = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
		assertEquals(orderNo, text(s, R.id.tv_orderNo));
		assertEquals("￥59.80", text(s, R.id.tv_pay_money));
		s.findViewById(R.id.tv_look_order).performClick();
		assertEquals(MyOrderActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		s.findViewById(R.id.tv_continue_browse).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(((TextView) s.findViewById(R.id.tv_title)).getText().length() > 0);
	}
}
