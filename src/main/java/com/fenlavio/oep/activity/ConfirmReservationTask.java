/*
 * Submits a reservation order in the background and then routes the user by the server reply.
 * onPreExecute shows the shared loading dialog. doInBackground reads price, quantity, property,
 * balance, card and phone from the confirmation activity and posts them. onPostExecute opens the
 * payment screen, goes to the reservation list, or finishes the activity, and dismisses the dialog
 * on each path. Network and parse failures are printed and give null, which takes the failure
 * branch.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ReservationProductDetailResult;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;

final class ConfirmReservationTask	extends AsyncTask {

	final ConfirmReservationActivity activity;

	ConfirmReservationTask(ConfirmReservationActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Builds the form map from activity fields read on the worker thread; a ParseException,
	 * HttpStatusException or IOException leaves the result null.
	 */
	private ReservationProductDetailResult submitReservation() {

		ReservationProductDetailResult result = null;

		try {

			int price = activity.productPrice;
			int amount = activity.productNumber;
			int propertyId = activity.propertyId;
			String useMoney = AppUtils.formatPrice(Double.valueOf(activity.useMoneyValue));
			String useCardNo = activity.cardNo;
			String mobilePhone = activity.mobilePhone;
			Map<String, String> parameter = new HashMap<String, String>();
			parameter.put("source", "4");
			parameter.put("productPropertyId", String.valueOf(propertyId));
			parameter.put("customerId",	UserPrefs.getCustomerId());
			parameter.put("subscribePrice", String.valueOf(price));
			parameter.put("amount", String.valueOf(amount));// 预约份数
			parameter.put("useMoney",useMoney);
			parameter.put("useCardNo",useCardNo);
			parameter.put("mobilePhone", mobilePhone);
			
			String requestURL = "https://api.reservations.example/api/1.0/order/addMySubscribe";
			result =	 HttpUtil.post(requestURL, parameter, ReservationProductDetailResult.class);

		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;

	}

	protected final Object doInBackground(Object[] params) {
		return submitReservation();
	}

	protected final void onPostExecute(Object obj) {
		ReservationProductDetailResult result = (ReservationProductDetailResult) obj;

		try {
			
			// Only status 1 counts as success; a null reply or any other status shows a toast and
			// finishes the activity.
			if ((result != null)&& (result.getStatus() == 1)) {
				
				String orderNo = result.getResult().getSubscribeNo();
				
				// Payment is needed when the pay-amount view shows any text that is not blank
				// after trimming.
				boolean needsPayment = !"".equals(activity.payMoneyView.getText().toString().trim());
				
				if (needsPayment) {
					
					int orderTotal = result.getResult().getSubscribeTotalPrice();
					// The server total is multiplied by 0.01 before formatting, e.g. 12345 becomes
					// 123.45 on the payment screen.
					double orderSum = 0.01D * orderTotal;
					
					Bundle bundle = new Bundle();
					bundle.putString("orderNo", orderNo);
					bundle.putInt("indexClass", 1);// 进入预约支付页面
					bundle.putString("productName",activity.productName);
					bundle.putString("productTotal", AppUtils.formatPrice(Double.valueOf(orderSum)));
					AppUtils.startActivity(activity, PayActivity.class,	bundle);
					
				} else {
					
					Toast.makeText(activity,"", Toast.LENGTH_SHORT).show();
					
					Intent intent = new Intent(activity,MyReservationActivity.class);
					// CLEAR_TOP brings an existing reservation-list activity forward and closes
					// the activities above it in the task.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
					
					activity.finish();
				}
				
			} else {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			
			
			LoadingDialog.dismissLoading();
			
		} catch (Exception e) {
			// Any exception while reading the reply, such as a null inner result, is printed,
			// toasted and ends the activity.
			e.printStackTrace();
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			activity.finish();
			LoadingDialog.dismissLoading();
		}

		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.showLoading(this.activity);
	}
}
