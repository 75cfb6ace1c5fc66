/*
 * Click listener that opens the order detail confirmation dialog in cancel mode, with empty title
 * and message arguments, for the activity it holds.
 */
package com.fenlavio.oep.activity;

import android.view.View;

/**
 * 已付款订单：取消订单
 */
final class CancelButtonClickListener implements View.OnClickListener {
	final MyOrderDetailActivity activity;

	CancelButtonClickListener(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MyOrderDetailActivity.showConfirmDialog(activity, "", "",
				OrderConfirmListener.TYPE_CANCEL);
	}
}
