/*
 * Lowers the quantity dialog's field by one, never below 1.
 */
package com.fenlavio.oep.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class QuantityDecreaseListener implements View.OnClickListener {
	private final ShopCartTabActivity activity;

	QuantityDecreaseListener(ShopCartTabActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// An empty field counts as 1.
		if (TextUtils.equals("", this.activity.quantityEdit.getText().toString()))
			this.activity.quantityEdit.setText("1");
		// Only values above 1 are lowered, so 3 becomes 2. At 1 the field stays unchanged and a
		// "can't go lower" toast replaces any toast still showing.
		if (Integer.valueOf(this.activity.quantityEdit.getText().toString()).intValue() > 1) {
			int i = Integer.valueOf(this.activity.quantityEdit.getText()
					.toString()).intValue();
			this.activity.quantityEdit.setText(String.valueOf(i - 1));
			return;
		}

		if (this.activity.toast != null)
			this.activity.toast.cancel();
		this.activity.toast = Toast.makeText(this.activity.context, "亲，不能再减了！",
				Toast.LENGTH_SHORT);
		this.activity.toast.show();
	}
}
