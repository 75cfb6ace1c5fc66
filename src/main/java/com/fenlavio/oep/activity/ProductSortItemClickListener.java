/*
 * Applies a chosen sort option on the category query screen. It maps the spinner resource it was
 * built for to a page index, records the picked position, resets paging, clears the product list
 * and reloads, then closes the popup.
 */
package com.fenlavio.oep.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenlavio.oep.R;

final class ProductSortItemClickListener implements AdapterView.OnItemClickListener {
	private final int sortIndex;
	final QueryProductCategoryActivity activity;

	ProductSortItemClickListener(QueryProductCategoryActivity activity,
			int index) {
		this.activity = activity;
		this.sortIndex = index;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// sortIndex holds an array resource id; any other id leaves pageIndex unchanged.
		switch (sortIndex) {
		case R.array.spinner_salecount_string:
			activity.pageIndex = 2;
			break;
		case R.array.spinner_price_string:
			activity.pageIndex = 3;
			break;
		case R.array.spinner_comment_string:
			activity.pageIndex = 4;
			break;
		}
		// The picked spinner position is stored in loadedCount.
		activity.loadedCount = position;
		activity.reachedEnd = false;
		// Reset so loading restarts from page 1 with no known last page.
		activity.lastPage = -1;
		activity.nextPage = 1;
		if (activity.products.size() > 0) {
			activity.products.clear();
		}
		activity.loadProducts();
		activity.dismissPopup();
	}
}
