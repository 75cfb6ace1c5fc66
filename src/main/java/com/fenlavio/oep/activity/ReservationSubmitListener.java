/*
 * Reads the trimmed phone number into mobilePhone. It submits the reservation only when a network
 * is available and the number matches the regist_tellnumber pattern, and shows a message
 * otherwise.
 */
package com.fenlavio.oep.activity;

import android.view.View;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;

/**
 * 提交按钮点击事件监听器内部类
 */
final class ReservationSubmitListener implements View.OnClickListener {
	private final ConfirmReservationActivity activity;
	
	ReservationSubmitListener(ConfirmReservationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		//判断手机号
		 activity.mobilePhone = activity.phoneEdit.getText().toString().trim();
		// mobilePhone is stored before this check, so it is updated even when there is no network.
		if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
			if (!AppUtils.matchesPattern(activity.getString(R.string.regist_tellnumber), activity.mobilePhone)) {
				activity.showMessage("未填写手机号或手机号格式不正确!");//点击提交订单的toast提示
				return;
			}
			activity.submitReservation();
		} else {
			activity.showMessage("请连接网络!");
		}
	}
	
}
