/*
 * When the quantity field gains focus, the dialog window's soft input mode is set to always
 * visible so the keyboard opens; losing focus changes nothing.
 */
package com.fenlavio.oep.activity;

import android.view.View;
import android.view.WindowManager;

final class QuantityFocusListener implements View.OnFocusChangeListener {
	private final ShopCartTabActivity activity;

	QuantityFocusListener(ShopCartTabActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			this.activity.quantityDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}
