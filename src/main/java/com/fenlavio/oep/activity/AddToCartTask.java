/*
 * Adds the product selected on the trace-back screen to the customer's shopping cart and reports
 * success or failure with a toast. addToCart reads the product property id, quantity and type from
 * the activity and posts them as form fields with the stored customer id. The loading dialog is
 * shown before the request and dismissed before the result is examined.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ShoppingCartResult;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;

/**
 * 添加购物车
 */
final class AddToCartTask extends AsyncTask {

	/**
	 * Source of the cart parameters, read from the background thread.
	 */
	private final ProductTraceBackActity activity;

	AddToCartTask(ProductTraceBackActity activity) {
		this.activity = activity;
	}

	/**
	 * 添加商品到购物车.
	 */
	private ShoppingCartResult addToCart() {
		try {

			String customerId = UserPrefs.getCustomerId();
			int productPropertyId = activity.productPropertyId;
			int quantity = activity.quantity;
			int type = activity.type;
			String api = "http://api.shop.example/api/1.0/shoppingCart/addProduct";
			// Each value is sent as a string form field.
			Map<String, String> params = new HashMap<String, String>();
			params.put("customerId", customerId);
			params.put("productPropertyId", String.valueOf(productPropertyId));
			params.put("quantity", String.valueOf(quantity));
			params.put("type", String.valueOf(type));
			return HttpUtil.post(api, params, ShoppingCartResult.class);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after one of the caught exceptions.
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return addToCart();
	}

	@Override
	protected void onPostExecute(Object data) {
		ShoppingCartResult result = (ShoppingCartResult) data;
		// Dismissed first, so the dialog closes even when the result check throws.
		LoadingDialog.dismissLoading();
		// A null result throws here and is caught below, so a failed request also shows the
		// failure toast.
		try {
			// Status 1 is the only value treated as success.
			if (result.getStatus() == 1) {
				Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "添加失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "添加失败", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(data);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.showLoading(this.activity);
	}
}
