/*
 * Posts an order action for the detail screen's current order off the UI thread and reacts to the
 * outcome. onPreExecute shows the shared loading indicator. doInBackground builds the request from
 * the stored customer id and the activity's orderNo. onPostExecute shows a toast; on status 1 it
 * also sets RESULT_OK and finishes the activity, and it then dismisses the indicator. The path
 * segment appended to the order endpoint is "confirm" unless the second constructor overrides it.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ProductResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;

/**
 * 订单确认
 * 
 */
final class OrderConfirmTask extends AsyncTask<Object, Object, ProductResult> {

	final MyOrderDetailActivity activity;
	/**
	 * Appended verbatim as the last path segment of the order endpoint, so the two-argument
	 * constructor chooses which server operation runs.
	 */
	private String action = "confirm";// confirm 确认收货, cancel 取消订单

	OrderConfirmTask(MyOrderDetailActivity myOrderDetailActivity) {
		activity = myOrderDetailActivity;
	}

	OrderConfirmTask(MyOrderDetailActivity myOrderDetailActivity, String action) {
		this(myOrderDetailActivity);
		this.action = action;
	}

	private ProductResult confirmOrder() {
		try {
			// With no stored customer id no request is made, and the null return is reported by
			// onPostExecute with the failure toast.
			if (!TextUtils.isEmpty(UserPrefs.getCustomerId())) {
				String customerId = UserPrefs.getCustomerId();// 会员CODE
				String orderNo = activity.orderNo;// 订单编号
				Map<String, String> params = new HashMap<String, String>();
				params.put("customerId", customerId);
				params.put("orderNo", orderNo);
				return com.fenlavio.oep.common.HttpUtil.post(
						"http://www.shop.example/api/1.0/order/" + action, params, ProductResult.class);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when no customer id is stored and on any caught parse, HTTP status or I/O
		// failure; null is the only failure signal onPostExecute receives.
		return null;
	}

	@Override
	protected ProductResult doInBackground(Object... params) {
		return confirmOrder();
	}

	protected void onPostExecute(ProductResult result) {
		super.onPostExecute(result);
		try {
			if (result != null) {
				if (result.getStatus() == 1) {
					Toast.makeText(activity,
							"", Toast.LENGTH_SHORT).show();
					// RESULT_OK goes to whichever activity started this one for a result, just
					// before finish() removes it.
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					Toast.makeText(activity,
							"", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(activity,
						"", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Kept outside the try so the indicator is dismissed even when result handling throws.
		LoadingDialog.dismissLoading();
	};

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.showLoading(activity);
	}
}
