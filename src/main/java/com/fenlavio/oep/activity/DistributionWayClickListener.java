/*
 * Click listener that opens the delivery method selection dialog on the order confirmation
 * activity it holds, through that activity's static helper.
 */
package com.fenlavio.oep.activity;

import android.view.View;

/**
 * 配送方式点击事件监听器内部类
 */
final class DistributionWayClickListener implements View.OnClickListener {
	private final ConfirmOrderActivity activity;

	DistributionWayClickListener(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ConfirmOrderActivity.showDistributionDialog(activity);
	}

}
