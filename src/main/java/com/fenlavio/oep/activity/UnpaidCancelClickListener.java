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
		MyOrderDetailActivity.showConfirmDialog(activity, "取消订单", "确定取消该订单吗？",
				OrderConfirmListener.TYPE_CANCEL);
	}
}
