/*
 * Handles the pay button on PayActivity. When the network is available and the tap is not a fast
 * repeat, method "2" starts a PayOrder with the activity's order fields, but only once a return
 * URL is loaded. Method "1" reports that bank card payment isn't available, and any other value
 * asks the user to choose a method.
 */
package com.fenlavio.oep.activity;

import android.text.TextUtils;
import android.view.View;

import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.PayOrder;

final class PayConfirmClickListener implements View.OnClickListener {

	final PayActivity activity;

	PayConfirmClickListener(PayActivity payActivity) {
		activity = payActivity;
	}

	public final void onClick(View view) {
		if (AppUtils.isNetworkAvailable(activity)) {
			// A fast repeat click returns silently, so one burst of taps can't start two payments.
			if (AppUtils.isFastClick()) {
				return;
			}
			if ("2".equals(activity.payMethod)) {
				// returnUrl is filled in by PayReturnUrlTask; until it arrives, the payment is not
				// started.
				if (!TextUtils.isEmpty(activity.returnUrl)) {
					new PayOrder(activity, activity.orderNo, activity.productName, activity.productTotal,
							activity.returnUrl).pay(activity.sourceIndex);
				} else {
					activity.showToast("");
				}
			} else if ("1".equals(activity.payMethod)) {
				activity.showToast("暂无开发银行卡支付");
			} else {
				activity.showToast("请选择支付方式!");
			}
		} else {
			activity.showToast("");
		}
	}
}
