/*
 * Blocks submission until a receiver is shown: an empty receiver name gives a toast, and otherwise
 * the click is passed to a new SubmitOrderListener.
 */
package com.fenlavio.oep.activity;

import android.view.View;

/**
 * 提交订单按钮点击事件监听器内部类
 */
final class SubmitOrderClickListener implements View.OnClickListener {
	private final ConfirmOrderActivity activity;
	
	SubmitOrderClickListener(ConfirmOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.receivePersonText.getText().toString().isEmpty()) {
			activity.showToast("请选择收货地址!");
		} else {
			new SubmitOrderListener(activity).onClick(v);
		}
	}
	
}
