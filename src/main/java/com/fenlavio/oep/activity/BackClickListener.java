/*
 * Closes the order-confirmation screen on click, first reporting RESULT_OK to whichever activity
 * started it for a result.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮点击事件监听器内部类
 */
final class BackClickListener implements View.OnClickListener {
	private final ConfirmOrderActivity activity;
	
	BackClickListener(ConfirmOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
	
}
