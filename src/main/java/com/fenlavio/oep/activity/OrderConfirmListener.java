/*
 * Runs the order action the user confirmed in the dialog: a remind-to-ship request, or the order
 * confirm task, which is given "cancel" for the cancel type. Dismissing the dialog does nothing.
 */
package com.fenlavio.oep.activity;

import com.fenlavio.oep.widget.ConfirmDialogCallback;

/**
 * 订单操作确认对话框回调
 */
final class OrderConfirmListener implements ConfirmDialogCallback {
	static final int TYPE_CONFIRM = 0;// 确认收货
	static final int TYPE_NOTIFY = 1;// 提醒发货
	static final int TYPE_CANCEL = 2;// 取消订单

	final MyOrderDetailActivity activity;
	private final int type;

	OrderConfirmListener(MyOrderDetailActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onConfirm() {
		if (type == TYPE_NOTIFY) {
			new OrderNotifyTask(activity).execute();
		} else if (type == TYPE_CANCEL) {
			new OrderConfirmTask(activity, "cancel").execute();
		} else {
			new OrderConfirmTask(activity).execute();
		}
	}

	@Override
	public final void onCancel() {
	}
}
