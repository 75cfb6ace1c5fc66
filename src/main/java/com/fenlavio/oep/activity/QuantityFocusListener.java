package com.fenlavio.oep.activity;

import android.view.View;

final class QuantityFocusListener implements View.OnFocusChangeListener {
	private final ShopCartTabActivity activity;

	QuantityFocusListener(ShopCartTabActivity paramShopCartTabActivity) {
		this.activity = paramShopCartTabActivity;
	}

	public final void onFocusChange(View paramView, boolean paramBoolean) {
		if (paramBoolean)
			this.activity.quantityDialog.getWindow().setSoftInputMode(5);
	}
}
