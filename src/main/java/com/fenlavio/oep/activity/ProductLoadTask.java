/*
 * Runs a product search with the activity's keyword, category, filter, sort and paging fields,
 * then appends the returned page to the recommended list. It derives the last page from the
 * reported total. It then either advances to the next page and shows the footer's loading state,
 * or marks the list complete and hides the footer. The cart button becomes visible once a result
 * arrives.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.fenlavio.oep.api.ProductApi;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ProductResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

/**
 * 根据品类加载推荐产品
 */
final class ProductLoadTask extends AsyncTask {

	private final ProductCategoryActivity activity;

	ProductLoadTask(ProductCategoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * 加载推荐的商品列表.
	 */
	private ProductResult loadProducts() {
		try {
			// newProduct is sent in its string form; the other filters are passed as the activity
			// holds them.
			return ProductApi.searchProducts(activity.keyword,
					activity.productCategory, String.valueOf(activity.newProduct),
					activity.trace, activity.discount,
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
		return loadProducts();
	}

	@Override
	protected void onPostExecute(Object data) {
		ProductResult productInfo = (ProductResult) data;
		LoadingDialog.dismissLoading();
		try {
			if (productInfo != null && productInfo.getResult() != null) {
				this.activity.recommendProducts.addAll(productInfo.getResult()
						.getObjs());
				this.activity.recommendAdapter.notifyDataSetChanged();
				int total = productInfo.getResult().getTotal();
				// Pages hold ten items: a total of 25 gives div 2 and mod 5, so lastPage is 3,
				// while a total of 20 gives lastPage 2.
				int mod = total % 10;
				int div = total / 10;
				// A total of 10 or fewer fits on one page, so paging stops with lastPage set to
				// the current page.
				if (productInfo.getResult().getTotal() > 10) {
					if (mod != 0)
						activity.lastPage = div + 1;
					else
						activity.lastPage = div;
					// 如果获取数据大于10
					activity.nextPage++;
					this.activity.footer.show();
					this.activity.footer.showLoading();
				} else {
					activity.lastPage = activity.nextPage;
					activity.noMoreProducts = true;
					activity.footer.hide();
				}
				this.activity.shoppingCartButton.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(activity, "没有商品", Toast.LENGTH_SHORT).show();
				activity.footer.hide();
			}
		} catch (Exception e) {
			// An exception while applying the result is reported like an empty result.
			Toast.makeText(activity, "没有商品", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			activity.footer.hide();
		}
		super.onPostExecute(data);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.showLoading(this.activity);
	}
}
