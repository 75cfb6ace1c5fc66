/*
 * Confirms a quantity typed into the cart's quantity dialog. The entry is first raised to at least
 * 1 and checked against the limit held in the quantity view's tag. Within the limit, a changed
 * quantity is stored in newQuantity and sent on a background thread behind a loading dialog.
 * Meanwhile the row is marked checked and the running total, checked count and select-all state
 * are updated locally. Row views are found by fixed ID offsets from the quantity view.
 */
package com.fenlavio.oep.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.LoadingDialog;

final class CartItemEditListener implements View.OnClickListener {
	private final ShopCartTabActivity activity;

	CartItemEditListener(ShopCartTabActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Empty or non-positive input becomes 1 before any parsing below; text that is not a
		// number makes Integer.valueOf throw.
		if ((TextUtils.equals("", this.activity.quantityEdit.getText().toString()))
				|| (Integer.valueOf(this.activity.quantityEdit.getText()
						.toString()).intValue() <= 0))
			this.activity.quantityEdit.setText("1");
		// Row views share one base ID: the checkbox is the base, the price view is base + 3000 and
		// the quantity view is base + 5000, hence the subtractions of 5000 and 2000 here.
		ImageView checkImage = (ImageView) this.activity.context.findViewById(this.activity.selectedQuantityView
				.getId() - 5000);
		// The quantity view's tag holds the largest allowed quantity; anything above it skips all
		// updates below and only shows a toast.
		if (Integer.parseInt(this.activity.selectedQuantityView.getTag().toString()) >= Integer.parseInt(this.activity.quantityEdit
				.getText().toString())) {
			this.activity.selectedViewId = checkImage.getId();
			int price = Integer.valueOf(
					((TextView) this.activity.context.findViewById(this.activity.selectedQuantityView.getId() - 2000))
							.getTag().toString()).intValue();
			int newQuantity = Integer.valueOf(this.activity.quantityEdit.getText().toString()).intValue();
			int oldQuantity = Integer.valueOf(this.activity.selectedQuantityView.getText().toString()).intValue();
			// The request is only started when the quantity actually changed; the local total
			// below is recomputed either way.
			if (newQuantity != oldQuantity) {
				this.activity.newQuantity = newQuantity;
				// The dialog is created lazily and the cart handlers dismiss and null it, so each
				// request after a finished one gets a fresh dialog.
				if (this.activity.loadingDialog == null) {
					this.activity.loadingDialog = LoadingDialog.createDialog(this.activity.context,
							Gravity.CENTER, this.activity.screenWidth
									.intValue(), this.activity.screenHeight.intValue(), 1);
					LoadingDialog.setMessage("");
				}
				this.activity.loadingDialog.show();
				this.activity.pendingAction = "";
				new Thread(this.activity.refreshTask).start();
			}

			// For a checked row the old line amount is swapped for the new one: price 500, old
			// quantity 2 and new quantity 3 turn a total of 1800 into 1800 - 1000 + 1500 = 2300,
			// shown through formatPrice(23.0).
			if (!"0".equals(checkImage.getTag().toString())) {
				this.activity.totalPrice = (this.activity.totalPrice - oldQuantity * price);
				this.activity.totalPrice = (newQuantity * price + this.activity.totalPrice);
				this.activity.totalPriceText.setText("" + AppUtils.formatPrice(Double.valueOf(this.activity.totalPrice * 0.01D)));
			} else {
				// Editing an unchecked row checks it, so its whole new line amount is added and
				// checkedCount rises by one.
				checkImage.setBackgroundResource(R.drawable.icon_shopcart_check);
				checkImage.setTag("1");
				ShopCartTabActivity.checkedCount = (ShopCartTabActivity.checkedCount + 1);
				this.activity.checkedCountText.setText(String.valueOf(ShopCartTabActivity.checkedCount));
				this.activity.totalPrice = (newQuantity * price + this.activity.totalPrice);
				this.activity.totalPriceText.setText("" + AppUtils.formatPrice(Double.valueOf(this.activity.totalPrice * 0.01D)));
			}

			// Counts rows whose checkbox tag is not "0"; when every row is checked the select-all
			// control is switched on, and it is never switched off here.
			this.activity.selectedCount = this.activity.checkedIdList.size();

			for (int m = 0; m < this.activity.checkedIdList.size(); m++) {
				checkImage = (ImageView) this.activity.context.findViewById((Integer) this.activity.checkedIdList.get(m));

				if ("0".equals(checkImage.getTag().toString()))
					this.activity.selectedCount = (this.activity.selectedCount - 1);
			}

			if (this.activity.selectedCount == this.activity.checkedIdList.size()) {
				this.activity.selectAllCheckbox.setBackgroundResource(R.drawable.icon_shopcart_check);
				this.activity.selectAllCheckbox.setTag("1");
			}

			if ((TextUtils.equals("", this.activity.quantityEdit.getText().toString()))
					|| (Integer.valueOf(this.activity.quantityEdit.getText()
							.toString()).intValue() <= 0)) {
				this.activity.selectedQuantityView.setText("");
			} else {
				this.activity.selectedQuantityView.setText(this.activity.quantityEdit
						.getText());
			}
			this.activity.quantityDialog.dismiss();
			return;
		}

		// Over the limit the dialog closes and the quantity view keeps its old value.
		Toast.makeText(this.activity.context, "", Toast.LENGTH_SHORT).show();
		this.activity.quantityDialog.dismiss();
	}
}
