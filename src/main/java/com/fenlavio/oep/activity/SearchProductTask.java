/*
 * Runs one page of a product search in the background and appends it to QueryProductActivity's
 * list. It reads the keyword, filters, sort order and paging fields from the activity, then
 * updates the adapter, the total text, the page counters and the empty-state views on the UI
 * thread.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.view.View;

import com.fenlavio.oep.api.ProductApi;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ProductResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

/**
 * 搜索商品
 */
final class SearchProductTask extends AsyncTask {

	private final QueryProductActivity activity;

	SearchProductTask(QueryProductActivity activity) {
		this.activity = activity;
	}

	/**
	 * 按关键字、溯源、折扣查询商品.
	 */
	private ProductResult searchProducts() {
		try {
			// Records the keyword used by this request before it is sent, so the activity holds
			// the keyword of the latest search.
			activity.lastKeyword = activity.keyword;
			return ProductApi.searchProducts(activity.keyword, "", "",
					activity.trace, activity.discountFlag,
					activity.order, activity.desc,
					activity.nextPage, activity.pageSize);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return searchProducts();
	}

	@Override
	protected void onPostExecute(Object data) {
		ProductResult productInfo = (ProductResult) data;
		LoadingDialog.dismissLoading();
		// An exception while applying the result, such as a null object list, is logged, and the
		// empty-state check below still runs.
		try {
			if (productInfo != null && productInfo.getResult() != null) {
				activity.products.addAll(productInfo.getResult().getObjs());
				activity.productAdapter.notifyDataSetChanged();
				int total = productInfo.getResult().getTotal();
				activity.totalText.setText("为你搜索到" + total + "个商品");
				// The page count assumes 10 items per page, whatever pageSize is: a total of 25
				// gives 25/10 = 2 with remainder 5, so lastPage is 3, and nextPage moves to the
				// following page.
				if (total > 10) {
					activity.lastPage = total % 10 != 0 ? total / 10 + 1 : total / 10;
					activity.nextPage++;
				} else {
					// With 10 results or fewer the current page is the last, and reachedEnd marks
					// the end of the results.
					activity.lastPage = activity.nextPage;
					activity.reachedEnd = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Based on the whole list, so a later page that fails keeps the earlier results on screen.
		if (activity.products.size() == 0) {
			activity.emptyImage.setVisibility(View.VISIBLE);
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.totalText.setText("为你搜索到0个商品");
		} else {
			activity.emptyImage.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.GONE);
		}
		super.onPostExecute(data);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.showLoading(activity);
	}
}
