/*
 * Closes the dialog it was built with and does nothing else, so any pending delivery choice stays
 * uncommitted.
 */
package com.fenlavio.oep.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Dialog取消按钮点击事件监听器内部类
 */
final class DialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;
	private final ConfirmOrderActivity activity;
	
	DialogDismissListener(ConfirmOrderActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
