/*
 * Starts checkout from the cart. When the checked count label is not "0", the ids of rows tagged
 * "1" are joined with commas into selectedIds and passed to ConfirmOrderActivity with buyway "1";
 * otherwise a toast is shown.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

final class CheckoutClickListener implements View.OnClickListener {
	private final ShopCartTabActivity activity;

	CheckoutClickListener(ShopCartTabActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (!"0".equals(this.activity.checkedCountText.getText().toString())) {
			for (int i = 0; i < this.activity.checkedIdList.size(); i++) {
				ImageView checkImage = (ImageView) this.activity.context.findViewById((Integer) this.activity.checkedIdList
						.get(i));
				if (!"1".equals(checkImage.getTag().toString()))
					continue;

				// Appends to whatever selectedIdBuilder already holds; ids 101 and 102 give
				// "101,102," before the trailing comma is cut.
				this.activity.selectedIdBuilder.append(checkImage.getId()).append(",");
			}
			// deleteCharAt needs at least one appended id, which is relied on to follow from the
			// non-"0" count check above.
			this.activity.selectedIds = this.activity.selectedIdBuilder
					.deleteCharAt(this.activity.selectedIdBuilder.length() - 1).toString();
			Intent intent = new Intent(this.activity.context, ConfirmOrderActivity.class);
			intent.putExtra("", this.activity.selectedIds)
					.putExtra("buyway", "1");
			this.activity.startActivityForResult(intent, 1);
			return;
		}

		if (this.activity.toast != null)
			this.activity.toast.cancel();
		this.activity.toast = Toast.makeText(this.activity.context, "", Toast.LENGTH_SHORT);
		this.activity.toast.show();
	}
}
