/*
 * Opens MyOrderActivity from PaySuccessActivity through AppUtils.startActivity; unlike the home
 * listeners, this listener does not finish PaySuccessActivity itself.
 */
package com.fenlavio.oep.activity;

import android.view.View;

import com.fenlavio.oep.common.AppUtils;

final class PaySuccessOrderListener
		implements android.view.View.OnClickListener {

	final PaySuccessActivity activity;

	PaySuccessOrderListener(PaySuccessActivity paySuccessActivity) {
		activity = paySuccessActivity;
	}

	public final void onClick(View view) {
		AppUtils.startActivity(activity, MyOrderActivity.class);
	}
}
