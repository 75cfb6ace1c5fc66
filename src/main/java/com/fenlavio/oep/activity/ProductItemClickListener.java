/*
 * Opens the product detail screen for the tapped recommended product, passing its product property
 * id under "productPropertyId".
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenlavio.oep.common.AppUtils;

/**
 * 商品列表项目点击
 */
final class ProductItemClickListener implements AdapterView.OnItemClickListener {

	private final ProductCategoryActivity activity;

	ProductItemClickListener(ProductCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Bundle data = new Bundle();
		// The position indexes recommendProducts directly, so the adapter must show that list in
		// the same order.
		data.putInt("productPropertyId",
				activity.recommendProducts.get(position)
						.getProductPropertyId());
		AppUtils.startActivity(activity, AboutProductActivity.class, data);
	}
}
