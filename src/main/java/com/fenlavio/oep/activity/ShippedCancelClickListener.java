/*
 * Click handler for a shipped order: asks for confirmation, and on confirm OrderConfirmListener
 * runs the receipt-confirm task.
 */
package com.fenlavio.oep.activity;

import android.view.View;

/**
 * 待收货订单：确认收货
 */
final class ShippedCancelClickListener implements View.OnClickListener {
	final MyOrderDetailActivity activity;

	ShippedCancelClickListener(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MyOrderDetailActivity.showConfirmDialog(activity, "", "",
				OrderConfirmListener.TYPE_CONFIRM);
	}
}
