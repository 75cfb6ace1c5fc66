/*
 * Raises the quantity field by one with no upper bound; CartItemEditListener, not this listener,
 * compares the value with the row's limit.
 */
package com.fenlavio.oep.activity;

import android.text.TextUtils;
import android.view.View;

final class QuantityIncreaseListener implements View.OnClickListener {
	private final ShopCartTabActivity activity;

	QuantityIncreaseListener(ShopCartTabActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// An empty field is first set to 1, so one tap on an empty field gives 2.
		if (TextUtils.equals("", this.activity.quantityEdit.getText().toString()))
			this.activity.quantityEdit.setText("1");
		int i = Integer.valueOf(this.activity.quantityEdit.getText().toString()).intValue();
		this.activity.quantityEdit.setText(String.valueOf(i + 1));
	}
}
