/*
 * Returns the address chosen in ChooseAddressActivity to its caller: on click it copies the
 * activity's selected address id, region id, receiver name, phone and address into the launching
 * intent, sets RESULT_OK and closes with an exit animation.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenlavio.oep.R;

final class AddressConfirmListener implements View.OnClickListener {
	final ChooseAddressActivity activity;

	AddressConfirmListener(ChooseAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 传递选中的地址
		Intent intent = activity.getIntent();
		intent.putExtra("addressId", activity.addressId);
		intent.putExtra("reginId", activity.reginId);
		intent.putExtra("name", activity.receiverName);
		intent.putExtra("phone", activity.receiverPhone);
		intent.putExtra("address", activity.receiverAddress);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		activity.overridePendingTransition(0, R.anim.new_dync_out_to_left);
	}
}
