package com.fenlavio.oep.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenlavio.oep.bean.Product;

final class TravelItemClickListener implements AdapterView.OnItemClickListener {
    final TravelActivity activity;

    TravelItemClickListener(TravelActivity travelActivity) {
        activity = travelActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        activity.keyword = (new StringBuilder(String.valueOf(((Product) activity.gridProducts.get(i)).getId()))).toString();
        activity.currentPage = 1;
        activity.noMoreData = false;
        if (activity.products.size() > 0) {
            activity.products.clear();
            activity.travelAdapter.notifyDataSetChanged();
        }
        activity.loadProducts();
    }
}
