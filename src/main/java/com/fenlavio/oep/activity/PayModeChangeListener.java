/*
 * Maps the checked radio button to payWay: online pay sets "2" and cash on delivery sets "0", each
 * with a toast. Any other id leaves payWay unchanged for OrderSubmitHandler to read.
 */
package com.fenlavio.oep.activity;

import android.widget.RadioGroup;

/**
 * 支付方式变更监听器内部类
 */
final class PayModeChangeListener implements RadioGroup.OnCheckedChangeListener {
	private final ConfirmOrderActivity activity;
	
	PayModeChangeListener(ConfirmOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int id = group.getCheckedRadioButtonId();
		if (id == activity.onlinePayButton.getId()) {
			activity.showToast("在线支付!");
			activity.payWay = "2";
		} else if (id == activity.arrivePayButton.getId()) {
			activity.showToast("货到付款!");
			activity.payWay = "0";
		}
	}
	
}
