/*
 * Click handler for an unpaid order that opens PayActivity with the order number, the product
 * name, the total shown on screen and indexClass 0.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.view.View;

import com.fenlavio.oep.common.AppUtils;

/**
 * 待付款订单：去付款
 */
final class UnpaidSettlementClickListener implements View.OnClickListener {
	final MyOrderDetailActivity activity;

	UnpaidSettlementClickListener(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("orderNo", activity.orderNo);
		bundle.putInt("indexClass", 0);
		bundle.putString("productName", activity.productName);
		// The total is the text currently shown in factPriceView, in whatever format that view
		// displays it.
		bundle.putString("productTotal", activity.factPriceView.getText().toString());
		AppUtils.startActivity(activity, PayActivity.class, bundle);
	}
}
