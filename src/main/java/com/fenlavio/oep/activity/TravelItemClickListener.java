/*
 * Switches the travel list to the category tapped in the grid. It restarts paging at page 1,
 * clears the loaded products and refreshes the adapter, then calls loadProducts for the new
 * category.
 */
package com.fenlavio.oep.activity;

import android.view.View;
import android.widget.AdapterView;

final class TravelItemClickListener implements AdapterView.OnItemClickListener {
    final TravelActivity activity;

    TravelItemClickListener(TravelActivity travelActivity) {
        activity = travelActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.categoryId = String.valueOf(activity.gridProducts.get(position).getId());
        activity.nextPage = 1;
        activity.noMoreData = false;
        if (activity.products.size() > 0) {
            activity.products.clear();
            activity.travelAdapter.notifyDataSetChanged();
        }
        activity.loadProducts();
    }
}
