/*
 * Opens AboutProductActivity for the clicked cart row, passing the view's tag as the integer
 * productPropertyId; the tag must hold digits or Integer.valueOf throws.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.view.View;

import com.fenlavio.oep.common.AppUtils;

final class ProductDetailClickListener implements View.OnClickListener {
	private final ShopCartTabActivity activity;

	ProductDetailClickListener(ShopCartTabActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("productPropertyId",
				Integer.valueOf(v.getTag().toString()).intValue());
		AppUtils.startActivity(this.activity.context,
				AboutProductActivity.class, bundle);
	}
}
