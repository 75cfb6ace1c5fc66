/*
 * Tests the choices on the order confirmation screen: address, delivery method, invoice, points
 * and gift-card balance. Each choice is checked on the screen and then in the order the server
 * stores. A helper starts the other screen from a click, and the test builds that screen from the
 * started intent. Another helper pauses the order screen, delivers the other screen's result, and
 * resumes it. Each test starts a fresh Cart, because the submit helper requires exactly one stored
 * order. Money from the server is compared in integer fen.
 */
package com.fenlavio.oep.cart;

import static com.fenlavio.oep.StubServer.text;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.ChooseAddressActivity;
import com.fenlavio.oep.activity.ConfirmOrderActivity;
import com.fenlavio.oep.activity.InvoiceActivity;
import com.fenlavio.oep.activity.MainActivity;
import com.fenlavio.oep.activity.MyShoppingCard;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18 choose the address, J19 invoice, J20 delivery method, J21 points and gift-card balance, on the order screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderOptionsJobTest
{
	/** Buy now: one 赣南脐橙 (39.80) on the order confirmation screen. */
	static ConfirmOrderActivity buyOranges()
	{
		// The extras are strings and are handed to CheckoutJobTest.confirm, which these tests also
		// use for the cart checkout path.
		Intent intent = new Intent().putExtra("buyway", "2").putExtra("productPropertyId", "1").putExtra("quantity", "1");
		return CheckoutJobTest.confirm(intent);
	}

	/** Submits the order; returns it as the server holds it. */
	static Map<String, Object> submit(Cart c, ConfirmOrderActivity a)
	{
		// The click's effect is seen through the next started activity: the wait ends only once
		// the screen has moved on after submitting.
		a.findViewById(R.id.tv_settlement).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		List<Map<String, Object>> orders = c.list("orders");
		// Exactly one order must exist, so a test may call this only once and must start from a
		// fresh Cart.
		assertEquals(1, orders.size());
		return orders.get(0);
	}

	/** Clicks the view, then hands the screen it started to the test; the caller answers with {@link #answer}. */
	static Intent started(Activity a, int viewId)
	{
		a.findViewById(viewId).performClick();
		// getNextStartedActivity consumes the intent, so a second call returns the next one
		// started.
		return shadowOf(a).getNextStartedActivity();
	}

	/** The order screen was paused while the other showed: it gets the answer and resumes. */
	static void answer(Activity a, Intent request, Activity answered)
	{
		// The other screen's result code and intent are read from it, so it must not have been
		// destroyed.
		assertFalse(answered.isDestroyed());
		// Pausing, delivering and then resuming follows the real order of lifecycle calls: the
		// result arrives before the resume, so refreshes done on resume see the choice.
		Instrumentation screens = new Instrumentation();
		screens.callActivityOnPause(a);
		shadowOf(a).receiveResult(request, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
		screens.callActivityOnResume(a);
	}

	static int fen(Map<String, Object> order, String key)
	{
		// Casting to Number accepts whatever numeric type the map holds; for example, 20.00 is
		// stored as 2000 fen.
		return ((Number) order.get(key)).intValue();
	}

	@Test
	public void chosenAddressIsUsedForTheOrder() throws Exception
	{
		Cart c = new Cart().withAddress().withSecondAddress();
		// The second address's server id doubles as the view id of its row in the chooser, and it
		// is clicked that way below.
		int second = ((Number) c.list("addresses").get(1).get("id")).intValue();
		ConfirmOrderActivity a = buyOranges();
		// Before any choice, the first address's receiver is shown.
		assertEquals("李四", text(a, R.id.textview_receivePerson));

		Intent choose = started(a, R.id.lin_address_choose);
		final ChooseAddressActivity list = Robolectric.buildActivity(ChooseAddressActivity.class, choose).setup().get();
		waitFor(() -> ((ViewGroup) list.findViewById(R.id.rg_content_container)).getChildCount() == 2);
		list.findViewById(second).performClick();
		// Back closes the chooser, and its result then carries the picked address to the order
		// screen.
		list.findViewById(R.id.tv_back).performClick();
		answer(a, choose, list);
		assertEquals("王五", text(a, R.id.textview_receivePerson));
		assertEquals("浙江省宁波市中山路3号", text(a, R.id.textView_address));

		assertEquals("王五", submit(c, a).get("receivePerson"));
	}

	@Test
	public void cartCheckoutOffersTheCustomersPoints() throws Exception
	{
		Cart c = new Cart().withAddress();
		// The score is set before the cart path opens the order screen, so the screen loads 900 as
		// usable points.
		c.server.setScore(c.name, 900);
		c.addToCart(1, 1);
		MainActivity main = CartJobTest.openCart(1);
		main.findViewById(R.id.tv_cart_checkout).performClick();
		ConfirmOrderActivity a = CheckoutJobTest.confirm(shadowOf(main).getNextStartedActivity());
		assertEquals("900", text(a, R.id.tv_may_score));
	}

	@Test
	public void deliveryMethodChangesFreightAndTotal() throws Exception
	{
		Cart c = new Cart().withAddress();
		ConfirmOrderActivity a = buyOranges();
		a.findViewById(R.id.rel_distribution_way).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog lists three delivery methods, and the existing comment names the one picked.
		assertEquals(3, ((ViewGroup) dialog.findViewById(R.id.rg_content_container)).getChildCount());
		dialog.findViewById(1).performClick(); // EMS, 20.00
		dialog.findViewById(R.id.tv_confirm).performClick();
		assertEquals("EMS", text(a, R.id.tv_express_name));
		assertEquals("￥20.00", text(a, R.id.tv_freight));
		// Freight is added to the goods: 39.80 + 20.00 = 59.80, which is stored as 2000 and 5980
		// fen.
		assertEquals("￥59.80", text(a, R.id.tv_pay_money));

		Map<String, Object> order = submit(c, a);
		assertEquals(2000, fen(order, "fee"));
		assertEquals(5980, fen(order, "factPrice"));
	}

	@Test
	public void invoiceIsRequestedWithTheOrder() throws Exception
	{
		Cart c = new Cart().withAddress();
		ConfirmOrderActivity a = buyOranges();
		Intent request = started(a, R.id.rel_invoice);
		InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class, request).setup().get();
		invoice.findViewById(R.id.rb_invoice_yes).performClick();
		invoice.findViewById(R.id.rb_invoice_company).performClick();
		EditText name = (EditText) invoice.findViewById(R.id.et_invoice_name);
		shadowOf(invoice).setCurrentFocus(name); // the user taps into the name field
		invoice.findViewById(R.id.btn_confirm).performClick();
		// A company invoice with an empty name is refused with a toast, and the screen stays open.
		assertEquals("请输入单位或个人名称", ShadowToast.getTextOfLatestToast());
		assertFalse(invoice.isFinishing());

		name.setText("杭州某公司");
		invoice.findViewById(R.id.btn_confirm).performClick();
		answer(a, request, invoice);
		// The server stores the invoice as the type label followed by the name.
		assertEquals("单位:杭州某公司", submit(c, a).get("invoice"));
	}

	@Test
	public void pointsAndGiftCardBalancePayPartOfTheOrder() throws Exception
	{
		Cart c = new Cart().withAddress();
		c.server.setScore(c.name, 500);
		// The card is added straight through the server, so the picker below lists exactly one
		// card.
		c.post("shoppingCard/add", "cardNo", "8800000002", "cardPassword", "654321");
		ConfirmOrderActivity a = buyOranges();

		a.findViewById(R.id.tv_score_ispush).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.rel_isuse_score).getVisibility());
		EditText points = (EditText) a.findViewById(R.id.et_use_score);
		points.setText("300");
		// 300 points take 3.00 off: 39.80 − 3.00 = 36.80.
		assertEquals("￥36.80", text(a, R.id.tv_pay_money));
		points.setText("600");
		// 600 exceeds the 500 points available, so it is refused and the field goes back to 300.
		assertEquals("不能超过可用积分或商品抵扣积分", ShadowToast.getTextOfLatestToast());
		assertEquals("300", points.getText().toString());
		points.getText().delete(0, 1); // "00" gives the 300 back, and its deduction
		assertEquals("300", points.getText().toString());
		assertEquals("￥36.80", text(a, R.id.tv_pay_money));

		Intent pick = started(a, R.id.rel_invoice_card);
		// The picker is opened with indexClass "0", while the list in GiftCardJobTest is opened
		// with "1".
		assertEquals("0", pick.getStringExtra("indexClass"));
		final MyShoppingCard cards = Robolectric.buildActivity(MyShoppingCard.class, pick).setup().get();
		waitFor(() -> ((ViewGroup) cards.findViewById(R.id.lin_content_container)).getChildCount() == 1);
		((ViewGroup) cards.findViewById(R.id.lin_content_container)).getChildAt(0).performClick();
		answer(a, pick, cards);
		int toasts = ShadowToast.shownToastCount();
		points.setText("600"); // still checked once per change
		// After a card is picked, a second over-limit entry still produces exactly one new toast,
		// so the check is not registered twice.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		EditText money = (EditText) a.findViewById(R.id.et_use_money);
		assertEquals(View.VISIBLE, money.getVisibility());
		money.setText("200");
		// 200 exceeds both the card balance and the price, so it is refused.
		assertEquals("不能超过可用金额或商品价格", ShadowToast.getTextOfLatestToast());
		money.setText("10");
		// After 10.00 from the card: 36.80 − 10.00 = 26.80, stored as 1000 and 2680 fen along with
		// 300 points.
		assertEquals("￥26.80", text(a, R.id.tv_pay_money));

		Map<String, Object> order = submit(c, a);
		assertEquals(300, fen(order, "usedScore"));
		assertEquals(1000, fen(order, "usedMoney"));
		assertEquals(2680, fen(order, "factPrice"));
	}
}
