/*
 * Applies the quantity dialog's value to the selected row without starting a server request. It
 * raises the entry to at least 1 and checks the row if it was unchecked. It adjusts totalPrice
 * from the row's old and new line amounts and writes the new quantity into the row. Select-all is
 * turned on once every row is checked.
 */
package com.fenlavio.oep.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;

final class QuantityDialogConfirmListener implements View.OnClickListener {
	private final ShopCartTabActivity activity;

	QuantityDialogConfirmListener(ShopCartTabActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		ImageView selectedCheckbox = (ImageView) this.activity.context.findViewById(this.activity.selectedQuantityView
				.getId() - 5000);
		// The unit price is read from the tag of the price view, 2000 below the quantity view; the
		// checkbox is 5000 below.
		int price = Integer.valueOf(
				((TextView) this.activity.context.findViewById(this.activity.selectedQuantityView.getId() - 2000))
						.getTag().toString()).intValue();
		// Empty or non-positive entries become 1.
		if ((TextUtils.equals("", this.activity.quantityEdit.getText().toString()))
				|| (Integer.valueOf(this.activity.quantityEdit.getText().toString()).intValue() <= 0))
			this.activity.quantityEdit.setText("1");
		int quantity = Integer.valueOf(this.activity.quantityEdit.getText().toString()).intValue();

		// An unchecked row was not in the total, so only its new amount is added and the checked
		// count goes up.
		if ("0".equals(selectedCheckbox.getTag().toString())) {
			selectedCheckbox.setBackgroundResource(R.drawable.icon_shopcart_check);
			selectedCheckbox.setTag("1");
			ShopCartTabActivity.checkedCount = (ShopCartTabActivity.checkedCount + 1);
			this.activity.checkedCountText.setText(String.valueOf(ShopCartTabActivity.checkedCount));
			this.activity.totalPrice = (quantity * price + this.activity.totalPrice);
			this.activity.totalPriceText.setText("" + AppUtils.formatPrice(Double.valueOf(this.activity.totalPrice * 0.01D)));
		} else {
			// The old quantity is read from the row before it is overwritten below: price 300, old
			// quantity 4 and new quantity 1 give total - 1200 + 300.
			this.activity.totalPrice = (this.activity.totalPrice - Integer.valueOf(this.activity.selectedQuantityView.getText().toString()).intValue() * price);
			this.activity.totalPrice = (quantity * price + this.activity.totalPrice);
			this.activity.totalPriceText.setText("" + AppUtils.formatPrice(Double.valueOf(this.activity.totalPrice * 0.01D)));
		}
		this.activity.selectedQuantityView.setText(String.valueOf(quantity));

		// Counts rows not tagged "0"; select-all is only ever turned on here, never off.
		this.activity.selectedCount = this.activity.checkedIdList.size();

		for (int i = 0; i < this.activity.checkedIdList.size(); i++) {
			selectedCheckbox = (ImageView) this.activity.context.findViewById(this.activity.checkedIdList.get(i).intValue());

			if ("0".equals(selectedCheckbox.getTag().toString()))
				this.activity.selectedCount = (this.activity.selectedCount - 1);
		}

		if (this.activity.selectedCount == this.activity.checkedIdList.size()) {
			this.activity.selectAllCheckbox.setBackgroundResource(R.drawable.icon_shopcart_check);
			this.activity.selectAllCheckbox.setTag("1");
		}

		this.activity.quantityDialog.dismiss();
	}
}
