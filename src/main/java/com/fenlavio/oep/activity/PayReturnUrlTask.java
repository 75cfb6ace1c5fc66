/*
 * Loads the payment return URL from the config endpoint into PayActivity.returnUrl, which
 * PayConfirmClickListener requires before it starts a payment. The config key requested depends on
 * activity.sourceIndex. The loading dialog lives in activity.loadingDialog: onPreExecute creates
 * it lazily and shows it, and onPostExecute dismisses it and clears the field.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ShoppingCartResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;

/**
 * 请求支付返回地址
 * 
 */
final class PayReturnUrlTask extends AsyncTask<Object, Object, ShoppingCartResult> {

	final PayActivity activity;

	PayReturnUrlTask(PayActivity payActivity) {
		activity = payActivity;
	}

	private ShoppingCartResult loadPayReturnUrl() {
		try {
			int sourceIndex = activity.sourceIndex;
			Map<String, String> params = new HashMap<String, String>();
			// sourceIndex 1 requests the subscription return URL key; every other value, including
			// 0, requests the Alipay one.
			if (sourceIndex == 1) {
				params.put("name", "APP_SUBSCRIBE_RETURN_URL");
			} else {
				params.put("name", "APP_ALIPAY_RETURN_URL");
			}
			return HttpUtil.post("https://www.shop.example/api/1.0/config/query", params, ShoppingCartResult.class);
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
	protected ShoppingCartResult doInBackground(Object... params) {
		return loadPayReturnUrl();
	}

	protected void onPostExecute(ShoppingCartResult result) {
		try {
			if (result != null) {
				if (result.getStatus() == 1) {
					// On status 1 the result's value becomes returnUrl; on any failure returnUrl
					// keeps whatever it held before.
					activity.returnUrl = result.getResult().getValue();
				} else {
					Log.e("msg_code", result.getMsg_content());
					activity.showToast("");
				}
			} else {
				activity.showToast("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			// Nulling the field makes the next run build a fresh dialog rather than reuse a
			// dismissed one.
			activity.loadingDialog = null;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.createLoadingDialog(activity);
			activity.loadingDialog.setMessage("");
		}
		activity.loadingDialog.show();
	}
}
