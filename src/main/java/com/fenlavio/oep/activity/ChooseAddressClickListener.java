/*
 * Opens ChooseAddressActivity for a result with request code 1000, so the reply can be told apart
 * from the cart's 1002.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.view.View;

/**
 * 选择收货地址按钮点击事件监听器内部类
 */
final class ChooseAddressClickListener implements View.OnClickListener {
	private final ConfirmOrderActivity activity;
	
	ChooseAddressClickListener(ConfirmOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ChooseAddressActivity.class);
		activity.startActivityForResult(intent, 1000);
	}
	
}
