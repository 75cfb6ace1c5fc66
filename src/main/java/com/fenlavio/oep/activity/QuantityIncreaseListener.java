package com.fenlavio.oep.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class QuantityIncreaseListener implements View.OnClickListener {
	private final ShopCartTabActivity activity;

	QuantityIncreaseListener(ShopCartTabActivity paramShopCartTabActivity) {
		this.activity = paramShopCartTabActivity;
	}

	public final void onClick(View paramView) {
		if (TextUtils.equals("", this.activity.quantityEdit.getText().toString()))
			this.activity.quantityEdit.setText("1");
		int i = Integer.valueOf(this.activity.quantityEdit.getText().toString()).intValue();
		EditText localEditText = this.activity.quantityEdit;
		StringBuilder localStringBuilder = new StringBuilder(String.valueOf(i + 1));
		localEditText.setText(localStringBuilder.toString());
	}
}
