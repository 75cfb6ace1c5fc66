package com.fenlavio.oep.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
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
	static Cart twoAddresses() throws Exception
	{
		Cart c = new Cart().withAddress();
		c.post("customerDelivery/saveOrUpdate", "receivePerson", "王五", "phoneNo", "13800000003", "regionId", "12",
				"address", "中山路3号", "zipcode", "315000");
		return c;
	}

	static AddressManageActivity manage(int count)
	{
		final AddressManageActivity a = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list_view);
		Cart.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return a;
	}

	/** Presses the positive button of the latest alert dialog once a new one (other than the given) is shown. */
	static AlertDialog confirm(AlertDialog previous)
	{
		Cart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	static String field(Map<String, Object> address, String key)
	{
		return String.valueOf(address.get(key));
	}

	@Test
	public void listShowsAddressesAndDeletesOne() throws Exception
	{
		Cart c = twoAddresses();
		AddressManageActivity a = manage(2);
		ListView list = (ListView) a.findViewById(R.id.list_view);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		AlertDialog ask = confirm(null);
		Cart.waitFor(() -> c.list("addresses").size() == 1);
		confirm(ask);
		Cart.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("李四", field(c.list("addresses").get(0), "receivePerson"));
	}

	@Test
	public void newAddressIsCheckedAndSavedWithItsRegion() throws Exception
	{
		Cart c = new Cart();
		AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class, new Intent().putExtra("mark", "1"))
				.setup().get();
		a.findViewById(R.id.btn_save).performClick();
		assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_name)).setText("赵六");
		((EditText) a.findViewById(R.id.et_phone)).setText("12345");
		((EditText) a.findViewById(R.id.et_address_detail)).setText("文二路4号");

		a.findViewById(R.id.rel_choose_area).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		final ChooseArea area = Robolectric.buildActivity(ChooseArea.class, pick).setup().get();
		for (final int region : new int[] { 1, 11, 111 })
		{
			Cart.waitFor(() -> area.findViewById(region) != null);
			area.findViewById(region).performClick();
		}
		Cart.waitFor(area::isFinishing);
		shadowOf(a).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
		assertEquals("浙江省杭州市西湖区", Cart.text(a, R.id.tv_area));

		a.findViewById(R.id.btn_save).performClick();
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_phone)).setText("13900000004");
		a.findViewById(R.id.btn_save).performClick();
		confirm(null);
		Cart.waitFor(a::isFinishing);
		List<Map<String, Object>> addresses = c.list("addresses");
		assertEquals(1, addresses.size());
		assertEquals("111", field(addresses.get(0), "regionId"));
		assertEquals("13900000004", field(addresses.get(0), "phoneNo"));
	}

	@Test
	public void addressIsEditedMadeDefaultAndDeleted() throws Exception
	{
		Cart c = twoAddresses();
		AddressManageActivity list = manage(2);
		shadowOf((ListView) list.findViewById(R.id.list_view)).performItemClick(1);
		Intent edit = shadowOf(list).getNextStartedActivity();
		AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
		assertEquals("王五", Cart.text(a, R.id.et_name));
		((EditText) a.findViewById(R.id.et_address_detail)).setText("中山路5号");
		a.findViewById(R.id.cb_defaultAddress).performClick();
		a.findViewById(R.id.tv_modify).performClick();
		confirm(null);
		Map<String, Object> edited = c.list("addresses").get(1);
		assertEquals("中山路5号", field(edited, "address"));
		assertEquals("1", field(edited, "isDefault"));
		assertEquals("0", field(c.list("addresses").get(0), "isDefault"));

		AddAddressActivity again = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
		again.findViewById(R.id.tv_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Cart.waitFor(again::isFinishing);
		assertEquals(1, c.list("addresses").size());
		assertEquals("李四", field(c.list("addresses").get(0), "receivePerson"));
	}
}
