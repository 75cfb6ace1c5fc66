package com.fenlavio.oep.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class QuantityTextWatcher implements TextWatcher {
	private final ShopCartTabActivity activity;

	QuantityTextWatcher(ShopCartTabActivity paramShopCartTabActivity) {
		this.activity = paramShopCartTabActivity;
	}

	public final void afterTextChanged(Editable paramEditable) {
	}

	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		if (!this.activity.quantityEdit.getText().toString().isEmpty())
			Integer.valueOf(this.activity.quantityEdit.getText().toString())
					.intValue();
	}
}
