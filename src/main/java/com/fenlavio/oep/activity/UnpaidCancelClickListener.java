/*
 * Click handler for an unpaid order: asks for confirmation, and on confirm OrderConfirmListener
 * runs the confirm task with "cancel".
 */
package com.fenlavio.oep.activity;

import android.view.View;

/**
 * 待付款订单：取消订单
 */
final class UnpaidCancelClickListener implements View.OnClickListener {
	final MyOrderDetailActivity activity;

	UnpaidCancelClickListener(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MyOrderDetailActivity.showConfirmDialog(activity, "", "",
				OrderConfirmListener.TYPE_CANCEL);
	}
}
