/*
 * Toggles the cart's select-all control. If the control is off, it and every row are switched on,
 * checkedCount becomes the row count, and each newly checked row's price times quantity is added
 * to totalPrice. If it is on, everything is switched off and the totals are reset. Without a
 * network connection the click does nothing.
 */
package com.fenlavio.oep.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;

final class SelectAllClickListener implements View.OnClickListener {
	private final ShopCartTabActivity activity;

	SelectAllClickListener(ShopCartTabActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The empty statement makes an offline tap a no-op, leaving all tags and totals unchanged.
		if (!AppUtils.isNetworkAvailable(this.activity.context))
			;

		else if ("0".equals(v.getTag().toString())) {
			v.setBackgroundResource(R.drawable.icon_shopcart_check);
			v.setTag("1");
			ShopCartTabActivity.checkedCount = (this.activity.checkedIdList.size());
			this.activity.checkedCountText.setText(String.valueOf(ShopCartTabActivity.checkedCount));
			// The loop has no condition and ends only through the size check, which writes the
			// total text before breaking, so the label is updated even for an empty cart.
			for (int i = 0;; i++) {
				ImageView checkbox;
				if (i >= this.activity.checkedIdList.size()) {
					this.activity.totalPriceText.setText(""
							+ AppUtils.formatPrice(Double.valueOf(this.activity.totalPrice * 0.01D)));
					break;
				}
				checkbox = (ImageView) this.activity.context.findViewById(this.activity.checkedIdList.get(i));
				// Rows already checked are skipped so their amounts are not added twice;
				// totalPrice is added to, not reset.
				if (!"0".equals(checkbox.getTag().toString()))
					continue;

				checkbox.setBackgroundResource(R.drawable.icon_shopcart_check);
				checkbox.setTag("1");

				TextView priceView = (TextView) this.activity.context
						.findViewById(this.activity.checkedIdList.get(i).intValue() + 3000);
				TextView quantityView = (TextView) this.activity.context
						.findViewById(this.activity.checkedIdList.get(i).intValue() + 5000);
				// The unit price comes from the tag at checkbox id + 3000 and the quantity from
				// the text at + 5000; price 250 and quantity 4 add 1000, shown through
				// formatPrice(10.0).
				int price = Integer.valueOf(priceView.getTag()
						.toString()).intValue();
				int quantity = Integer.valueOf(quantityView.getText()
						.toString()).intValue();
				this.activity.totalPrice = (price * quantity + this.activity.totalPrice);
			}

		} else {
			v.setBackgroundResource(R.drawable.icon_shopcart_xz);
			v.setTag("0");
			// Switching off zeroes the running totals before the rows are cleared.
			this.activity.totalPrice = 0;
			ShopCartTabActivity.checkedCount = 0;
			this.activity.checkedCountText.setText(String.valueOf(ShopCartTabActivity.checkedCount));
			this.activity.totalPriceText.setText("");
			for (int i = 0; i < this.activity.checkedIdList.size(); i++) {
				// v is reused for each row checkbox; the select-all view itself was already
				// updated above.
				v = this.activity.context.findViewById(this.activity.checkedIdList.get(i));
				if (!v.getTag().toString().equals("1"))
					continue;

				v.setBackgroundResource(R.drawable.icon_shopcart_xz);
				v.setTag("0");
			}

		}
	}
}
