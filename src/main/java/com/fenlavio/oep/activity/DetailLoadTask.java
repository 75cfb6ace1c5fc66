/*
 * Background task that loads a travel product's detail for TravelIntroActivity. The loading dialog
 * shows before the request, and the detail URL is built by substituting the joined product
 * parameters into a template. On success, the result goes to
 * TravelIntroActivity.showProductDetail; otherwise a toast reports that no information is
 * available.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.result.ProductResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载景点详情
 */
final class DetailLoadTask extends AsyncTask {
	final TravelIntroActivity activity;

	DetailLoadTask(TravelIntroActivity travelIntroActivity) {
		super();
		activity = travelIntroActivity;
	}

	private ProductResult loadDetail() {
		ProductResult result = null;
		try {
			// The client code placeholder in the template is replaced by the product id and 4,
			// joined by AppUtils.joinParams.
			String url = ApiUrls.travelDetailUrl.replace(AppConfig.clientCode,
					AppUtils.joinParams(activity.productId, 4));
			Map<String, String> params = new HashMap<String, String>();
			params.put("customerId", UserPrefs.getCustomerId());
			result = HttpUtil.post(url, params, ProductResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... objs) {
		return loadDetail();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		ProductResult result = (ProductResult) obj;
		LoadingDialog.dismissLoading();
		try {
			// A null response or a null result body shows the no-information toast instead of
			// rendering the detail.
			if (result != null && result.getResult() != null) {
				TravelIntroActivity.showProductDetail(activity, result);
			} else {
				Toast.makeText(activity, "亲.暂无旅游信息!", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.showLoading(activity);
	}
}
