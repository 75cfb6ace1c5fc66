/*
 * Click handler for a shipped order that opens ExpressActivity with the order number in the
 * "orderNo" extra, so the user can follow the delivery.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.view.View;

/**
 * 已发货订单：查看物流
 */
final class ShippedSettlementClickListener implements View.OnClickListener {
	final MyOrderDetailActivity activity;

	ShippedSettlementClickListener(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ExpressActivity.class);
		intent.putExtra("orderNo", activity.orderNo);
		activity.startActivity(intent);
	}
}
