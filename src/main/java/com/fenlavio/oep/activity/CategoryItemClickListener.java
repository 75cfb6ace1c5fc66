/*
 * Opens the category query screen for the tapped category, passing its id as a string under
 * "categoryId" and its name under "name".
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.common.AppUtils;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private final ProductCategoryActivity activity;

	CategoryItemClickListener(ProductCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Bundle data = new Bundle();
		// The position indexes categoryProducts directly, so that list must match the adapter's
		// order.
		data.putString("categoryId", String.valueOf(((Product) activity.categoryProducts
				.get(position)).getId()));
		data.putString("name", ((Product) activity.categoryProducts
				.get(position)).getName());
		AppUtils.startActivity(this.activity, QueryProductCategoryActivity.class, data);
	}
}
