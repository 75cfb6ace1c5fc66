/*
 * Loads the category list for the activity's parent category and range in the background and
 * appends it to the category grid. A null response or missing result shows a "no products" toast
 * instead. The loading dialog is dismissed here, but this task never shows it.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.api.ProductApi;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ProductCategoryResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

/**
 * 加载商品品类
 */
final class ProductCategoryLoadTask extends AsyncTask {

	private final ProductCategoryActivity activity;

	ProductCategoryLoadTask(ProductCategoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * 加载商品品类列表.
	 */
	private ProductCategoryResult loadProductCategories() {
		try {
			// Both arguments are read from the activity on the background thread.
			return ProductApi.loadProductCategories(activity.parentCategoryId,
					activity.categoryRange);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null after a caught exception, which onPostExecute treats like an empty result.
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadProductCategories();
	}

	@Override
	protected void onPostExecute(Object data) {
		ProductCategoryResult productCategoryInfo = (ProductCategoryResult) data;
		LoadingDialog.dismissLoading();
		try {
			if (productCategoryInfo != null && productCategoryInfo.getResult() != null) {
				// Appends rather than replaces, so repeated runs accumulate categories.
				activity.categoryProducts.addAll(productCategoryInfo
						.getResult());
				this.activity.categoryAdapter.notifyDataSetChanged();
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
	}
}
