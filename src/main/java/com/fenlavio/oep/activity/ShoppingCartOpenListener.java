/*
 * Opens MyShoppingCard for a result with indexClass "0" and request code 1002, which is different
 * from the address picker's 1000.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.view.View;

/**
 * 查看/编辑购物车按钮点击事件监听器内部类
 */
final class ShoppingCartOpenListener implements View.OnClickListener {
	private final ConfirmOrderActivity activity;
	
	ShoppingCartOpenListener(ConfirmOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MyShoppingCard.class);
		intent.putExtra("indexClass", "0");
		activity.startActivityForResult(intent, 1002);
	}
	
}
