package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.view.View;

import com.fenlavio.oep.common.AppUtils;

final class ProductDetailClickListener implements View.OnClickListener {
	private final ShopCartTabActivity activity;

	ProductDetailClickListener(ShopCartTabActivity paramShopCartTabActivity) {
		this.activity = paramShopCartTabActivity;
	}

	public final void onClick(View paramView) {
		Bundle bundle = new Bundle();
		bundle.putInt("productPropertyId",
				Integer.valueOf(paramView.getTag().toString()).intValue());
		AppUtils.startActivity(this.activity.context,
				AboutProductActivity.class, bundle);
	}
}
