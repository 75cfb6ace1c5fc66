/*
 * Click handler for an order awaiting shipment: asks for confirmation, and on confirm
 * OrderConfirmListener sends the reminder to ship.
 */
package com.fenlavio.oep.activity;

import android.view.View;

/**
 * 待发货订单：提醒发货
 */
final class PaidSettlementClickListener implements View.OnClickListener {
	final MyOrderDetailActivity activity;

	PaidSettlementClickListener(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MyOrderDetailActivity.showConfirmDialog(activity, "", "",
				OrderConfirmListener.TYPE_NOTIFY);
	}
}
