/*
 * Loads the detail of one subscription product for AboutReservationActivity, passing data through
 * the activity's static fields. doInBackground reads productId. A successful result is stored in
 * productDetail before initViewPager is called. A null or non-success result shows a toast and
 * finishes the activity.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ReservationProductDetailResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;

final class ReservationDetailTask extends
		AsyncTask<Object, Object, ReservationProductDetailResult> {

	final AboutReservationActivity activity;

	ReservationDetailTask(
			AboutReservationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reads only static state and UserPrefs, so it needs no instance; customerId is added only for
	 * a logged-in user, so anonymous requests omit it.
	 */
	private static ReservationProductDetailResult loadReservationDetail() {
		try {
			int productId = AboutReservationActivity.productId;// 产品ID
			Map<String, String> params = new HashMap<String, String>();
			params.put("source", "4");
			params.put("productPropertyId", String.valueOf(productId));
			if (UserPrefs.isLoggedIn()) {
				params.put("customerId", UserPrefs.getCustomerId());
			}
			return HttpUtil.post("http://www.shop.example/api/1.0/product/queryDetailSubscribeProduct", params,
					ReservationProductDetailResult.class);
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
	protected ReservationProductDetailResult doInBackground(Object... params) {
		return loadReservationDetail();
	}

	protected void onPostExecute(ReservationProductDetailResult result) {
		try {
			// A non-null result with a status other than 1 is handled exactly like a null one.
			if (result != null && result.getStatus() == 1) {
				// The result is published to the static field before initViewPager runs.
				AboutReservationActivity.productDetail = result;
				AboutReservationActivity.initViewPager(activity);
			} else {
				Toast.makeText(activity,
						"", Toast.LENGTH_SHORT)
						.show();
				activity.finish();
			}
			LoadingDialog.dismissLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.showLoading(activity);
	}
}
