/*
 * Opens AddressManageActivity from ChooseAddressActivity for a result with request code 1, so the
 * returned data reaches ChooseAddressActivity's onActivityResult.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.view.View;

final class AddressManageListener implements View.OnClickListener {
	final ChooseAddressActivity activity;

	AddressManageListener(ChooseAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, AddressManageActivity.class);
        activity.startActivityForResult(intent, 1);
	}
}
