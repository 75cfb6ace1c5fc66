/*
 * Opens MyShoppingCard with indexClass passed as the string "0" and request code 1000. The result
 * comes back to this reservation screen.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.view.View;

/**
 * 购物车按钮点击事件监听器内部类
 */
final class ReservationCartListener implements View.OnClickListener {
	private final ConfirmReservationActivity activity;
	
	ReservationCartListener(ConfirmReservationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MyShoppingCard.class);
		intent.putExtra("indexClass", "0");
		activity.startActivityForResult(intent, 1000);
	}
	
}
