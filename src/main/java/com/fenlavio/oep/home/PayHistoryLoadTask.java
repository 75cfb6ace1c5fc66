/*
 * Loads a page of a product's purchase history for ProductDetailFragment off the main thread: a
 * loading dialog shows first, the request is built from the fragment's property id and paging
 * fields, and the returned rows are appended before paging state, section visibility and the
 * dialog are updated.
 */
package com.fenlavio.oep.home;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;

import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.ScreenUtils;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ProductResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

final class PayHistoryLoadTask extends AsyncTask<Object, Object, Object> {
	PayHistoryLoadTask(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadPayHistory();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ProductResult historyResult = (ProductResult) result;
		if (historyResult != null) {
			try {
				if (historyResult.getResult().getObjs().size() > 0) {

					fragment.products.addAll(historyResult.getResult().getObjs());
					fragment.payHistoryAdapter.notifyDataSetChanged();

					// Page count is the total divided by 10, rounded up: 25 records give 3 pages,
					// 20 give 2.
					if (historyResult.getResult().getTotal() % 10 != 0)
						fragment.lastPage = historyResult.getResult().getTotal() / 10 + 1;
					else
						fragment.lastPage = historyResult.getResult().getTotal() / 10;

					// With 10 or fewer records everything fits on one page, so paging stops and
					// the list footer is hidden.
					if (historyResult.getResult().getTotal() <= 10) {
						fragment.lastPage = fragment.nextPage;
						fragment.hasNoMore = true;
						fragment.payHistoryListView.footer.hide();
					} else {
						fragment.nextPage++;
					}
					fragment.payHistoryListView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs even when the request returned null, so the section stays visible if earlier pages
		// left rows.
		if (fragment.products.size() > 0) {
			fragment.payHistoryLayout.setVisibility(View.VISIBLE);
		} else {
			fragment.payHistoryLayout.setVisibility(View.GONE);
		}
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
			fragment.loadingDialog = null;
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (fragment.loadingDialog == null) {

			// Bottom-anchored dialog spanning the screen width, its height being the screen height
			// less 65 dp.
			fragment.loadingDialog = LoadingDialog.createDialog(fragment.activity,
					Gravity.BOTTOM, ScreenUtils.getScreenWidth(fragment.activity),
					ScreenUtils.getScreenHeight(fragment.activity)
							- AppUtils.dip2px(fragment.activity, 65.0F), 1);
			LoadingDialog.setMessage("");
		}
		fragment.loadingDialog.show();
	}

	private ProductResult loadPayHistory() {
		ProductResult result = null;
		try {
			// 商品属性 id、页码（默认 1）、每页条数（默认 10）
			int[] params = { fragment.productPropertyId,
					fragment.nextPage > 0 ? fragment.nextPage : 1,
					fragment.pageSize > 0 ? fragment.pageSize : 10 };
			// The joined parameters replace each occurrence of AppConfig.clientCode in
			// ApiUrls.buyUrl; a parse, HTTP status or I/O failure is printed and leaves the result
			// null.
			String url = ApiUrls.buyUrl.replace(AppConfig.clientCode,
					AppUtils.joinParams(params));
			result = HttpUtil.post(url, null,
					ProductResult.class);

		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	final ProductDetailFragment fragment;

}
