/*
 * Tests address screens against the server. AddressManageActivity lists the customer's addresses
 * and deletes one on long press. AddAddressActivity validates and saves a new address with a
 * region picked in ChooseArea, and it also edits an address, marks it default and deletes it.
 * Addresses are set up through Cart, and each result is checked in c.list("addresses") on the
 * server as well as on screen. manage() waits for an exact row count, confirm() presses through
 * alert dialogs, and field() reads map values as strings so numbers and text compare alike.
 */
package com.fenlavio.oep.cart;

import static com.fenlavio.oep.StubServer.noWorkerLeft;
import static com.fenlavio.oep.StubServer.text;
import static com.fenlavio.oep.StubServer.type;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AddAddressActivity;
import com.fenlavio.oep.activity.AddressManageActivity;
import com.fenlavio.oep.activity.ChooseArea;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J36 address list and delete, J37 add / edit / set default / delete one address, J38 region picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest
{
	static AddressManageActivity manage(int count)
	{
		final AddressManageActivity a = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list_view);
		// The null check is needed because polling can begin before the adapter is set; after that
		// the count must match exactly.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return a;
	}

	/** Presses the positive button of the latest alert dialog once a new one (other than the given) is shown; its
	 *  buttons must be shown first (Android hides one whose label is empty). */
	static AlertDialog confirm(AlertDialog previous, int... otherButtons)
	{
		// The check is by identity, so passing the previous dialog waits for the next one in a
		// flow, while passing null accepts any dialog that is shown.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int button : otherButtons)
		{
			assertTrue(dialog.getButton(button).isShown());
		}
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	static String field(Map<String, Object> address, String key)
	{
		// String.valueOf turns a missing key into the text null and a number into its digits, so
		// assertions compare text such as "111" or "1".
		return String.valueOf(address.get(key));
	}

	@Test
	public void listShowsAddressesAndDeletesOne() throws Exception
	{
		Cart c = new Cart().withAddress().withSecondAddress();
		AddressManageActivity a = manage(2);
		ListView list = (ListView) a.findViewById(R.id.list_view);
		// The listener is called directly with position 1, the second address, so the first
		// address is the one left at the end.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		// The first dialog asks for confirmation with a cancel button beside OK; the delete
		// follows, and then a second dialog appears.
		AlertDialog ask = confirm(null, AlertDialog.BUTTON_NEGATIVE);
		waitFor(() -> c.list("addresses").size() == 1);
		// Passing ask makes confirm wait for the dialog after the deletion instead of pressing the
		// first one again.
		confirm(ask);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("李四", field(c.list("addresses").get(0), "receivePerson"));
	}

	@Test
	public void newAddressIsCheckedAndSavedWithItsRegion() throws Exception
	{
		Cart c = new Cart();
		AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class, new Intent().putExtra("mark", "1"))
				.setup().get();
		// Saving with every field empty is refused with the missing-name toast, checked at once.
		a.findViewById(R.id.btn_save).performClick();
		assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_name, "赵六");
		// A five-digit phone is typed on purpose, so the later save is refused for the phone
		// format once the region is set.
		type(a, R.id.et_phone, "12345");
		type(a, R.id.et_address_detail, "文二路4号");

		a.findViewById(R.id.rel_choose_area).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		final ChooseArea area = Robolectric.buildActivity(ChooseArea.class, pick).setup().get();
		waitFor(() -> area.findViewById(1) != null); // back from a sub-level shows the top level again
		// Region ids double as view ids here: 1 at the top, 11 under it, 111 under that.
		area.findViewById(1).performClick();
		waitFor(() -> area.findViewById(11) != null);
		// Down and up are both dispatched, as a real key press delivers them.
		area.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		area.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitFor(() -> area.findViewById(1) != null);
		assertFalse(area.isFinishing());
		// Picking 1, 11 and 111 walks down to the district; the last pick finishes the picker.
		for (final int region : new int[] { 1, 11, 111 })
		{
			waitFor(() -> area.findViewById(region) != null);
			area.findViewById(region).performClick();
		}
		waitFor(area::isFinishing);
		// Robolectric does not pass activity results on by itself, so the picker's result is
		// handed to the add screen here.
		shadowOf(a).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
		assertEquals("浙江省杭州市西湖区", text(a, R.id.tv_area));

		a.findViewById(R.id.btn_save).performClick();
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		// With a valid mobile number the save reaches a confirm dialog, and once that is pressed
		// the screen finishes.
		type(a, R.id.et_phone, "13900000004");
		a.findViewById(R.id.btn_save).performClick();
		confirm(null);
		waitFor(a::isFinishing);
		List<Map<String, Object>> addresses = c.list("addresses");
		assertEquals(1, addresses.size());
		// Only the deepest region id, 111, is stored with the address.
		assertEquals("111", field(addresses.get(0), "regionId"));
		assertEquals("13900000004", field(addresses.get(0), "phoneNo"));
	}

	@Test
	public void addressIsEditedMadeDefaultAndDeleted() throws Exception
	{
		Cart c = new Cart().withAddress().withSecondAddress();
		AddressManageActivity list = manage(2);
		// Row 1 is the second address, so the edit screen opens filled with that address's data.
		shadowOf((ListView) list.findViewById(R.id.list_view)).performItemClick(1);
		Intent edit = shadowOf(list).getNextStartedActivity();
		AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
		assertEquals("王五", text(a, R.id.et_name));
		type(a, R.id.et_address_detail, "中山路5号");
		// Ticking default on the second address must also clear the flag on the first, which
		// withAddress created as the default.
		a.findViewById(R.id.cb_defaultAddress).performClick();
		a.findViewById(R.id.tv_modify).performClick();
		confirm(null);
		Map<String, Object> edited = c.list("addresses").get(1);
		assertEquals("中山路5号", field(edited, "address"));
		assertEquals("1", field(edited, "isDefault"));
		assertEquals("0", field(c.list("addresses").get(0), "isDefault"));

		// The same edit intent opens a fresh screen for the delete, whose dialog offers a cancel
		// button as well.
		AddAddressActivity again = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
		again.findViewById(R.id.tv_del).performClick();
		confirm(null, AlertDialog.BUTTON_NEGATIVE);
		waitFor(again::isFinishing);
		assertEquals(1, c.list("addresses").size());
		assertEquals("李四", field(c.list("addresses").get(0), "receivePerson"));
		noWorkerLeft();
	}
}
