/*
 * Watches the quantity field; only onTextChanged acts, parsing the field's text as an integer
 * whenever it is non-empty.
 */
package com.fenlavio.oep.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class QuantityTextWatcher implements TextWatcher {
	private final ShopCartTabActivity activity;

	QuantityTextWatcher(ShopCartTabActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s,
			int start, int before, int count) {
		// Text that is not a whole number makes Integer.valueOf throw NumberFormatException from
		// inside the text change.
		if (!this.activity.quantityEdit.getText().toString().isEmpty())
			Integer.valueOf(this.activity.quantityEdit.getText().toString())
					.intValue();
	}
}
