/*
 * Loads the trace-back data of one product property and fills two image adapters with the same
 * image list. It then hands the whole result to the activity's static helper for display.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.result.ProductResult;
import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.widget.LoadingDialog;

/**
 * 加载商品图片列表
 */
final class ProductImagesLoadTask extends AsyncTask {

	private final ProductTraceBackActity activity;

	ProductImagesLoadTask(ProductTraceBackActity activity) {
		this.activity = activity;
	}

	/**
	 * 加载商品图片列表.
	 */
	private ProductResult loadProductImages() {
		ProductResult productInfo = null;
		try {
			// Two positional values: the product property id and a fixed 4.
			int[] params = new int[2];
			params[0] = activity.productPropertyId;
			params[1] = Integer.parseInt("4");
			String joinedParams = AppUtils.joinParams(params);
			// The joined values replace the client-code placeholder in the trace URL.
			String url = ApiUrls.productTraceUrl.replace(
					AppConfig.clientCode, joinedParams);
			productInfo = HttpUtil.post(url, null,
					ProductResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return productInfo;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadProductImages();
	}

	@Override
	protected void onPostExecute(Object data) {
		ProductResult productInfo = (ProductResult) data;
		try {
			// Dismissed first, before the result is checked.
			LoadingDialog.dismissLoading();
			if (productInfo != null && productInfo.getResult() != null) {

				// The same images go into both lists, and each list is refreshed by its own
				// adapter.
				activity.traceImages.addAll(productInfo.getResult()
						.getImages());
				activity.traceAdapter.notifyDataSetChanged();
				activity.viewerImages.addAll(productInfo.getResult()
						.getImages());
				activity.viewerAdapter.notifyDataSetChanged();
				ProductTraceBackActity.showProductResult(activity, productInfo);
			} else {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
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
