/*
 * Background task that fetches one page of products for the activity's category and sort settings,
 * then appends them to the activity's product list. onPreExecute shows the loading dialog, and
 * doInBackground posts the query built from the activity's fields. onPostExecute dismisses the
 * dialog, refreshes the adapter and updates the paging fields nextPage, lastPage and reachedEnd,
 * which it shares with the activity.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.result.ProductResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 按品类和排序加载商品
 */
final class CategoryProductTask extends AsyncTask {

	private final QueryProductCategoryActivity activity;

	CategoryProductTask(QueryProductCategoryActivity activity) {
		this.activity = activity;
	}

	private ProductResult loadProducts() {
		ProductResult result = null;
		try {
			int index = activity.nextPage;
			int size = activity.pageSize;
			// A page index or size of zero or less falls back to page 1 with 10 items, so a
			// freshly created activity still asks for a valid page.
			if (index <= 0)
				index = 1;
			if (size <= 0)
				size = 10;
			Map<String, String> params = new HashMap<String, String>();
			params.put("source", "4");
			params.put("categoryId", activity.categoryId);
			params.put("order", activity.sortField);
			params.put("desc", String.valueOf(activity.sortMode));
			params.put("index", String.valueOf(index));
			params.put("size", String.valueOf(size));
			String url = "http://www.shop-api.example/api/1.0/product/query";
			result = HttpUtil.post(url, params, ProductResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadProducts();
	}

	@Override
	protected void onPostExecute(Object data) {
		ProductResult productInfo = (ProductResult) data;
		LoadingDialog.dismissLoading();
		try {
			if (productInfo != null && productInfo.getResult() != null
					&& productInfo.getResult().getObjs().size() > 0) {
				activity.products.addAll(productInfo.getResult().getObjs());
				activity.productAdapter.notifyDataSetChanged();
				int total = productInfo.getResult().getTotal();
				// lastPage is rounded up at a fixed 10 per page; for example, a total of 23 gives
				// 23/10+1 = 3. With 10 or fewer items, the current page is the last one and
				// reachedEnd is set instead of advancing nextPage.
				if (total > 10) {
					activity.lastPage = total % 10 != 0 ? total / 10 + 1 : total / 10;
					activity.nextPage++;
				} else {
					activity.lastPage = activity.nextPage;
					activity.reachedEnd = true;
				}
			} else {
				Toast.makeText(activity, "没有商品", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(data);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.showLoading(activity);
	}
}
