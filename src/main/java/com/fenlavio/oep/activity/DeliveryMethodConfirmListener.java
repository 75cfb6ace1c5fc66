/*
 * Commits the delivery choice held in pendingMode and pendingFreight when the dialog's confirm
 * button is clicked. It updates the delivery name, the freight label and both totals, then closes
 * the dialog.
 */
package com.fenlavio.oep.activity;

import android.app.Dialog;
import android.view.View;

import com.fenlavio.oep.common.AppUtils;

/**
 * 选择配送方式时确定按钮点击事件监听器内部类
 */
final class DeliveryMethodConfirmListener implements View.OnClickListener {
	private final ConfirmOrderActivity activity;
	private final Dialog dialog;
	
	DeliveryMethodConfirmListener(ConfirmOrderActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// Option clicks only write the pending fields, so closing the dialog through
		// DialogDismissListener leaves transportMode and freight as they were.
		activity.transportMode = activity.pendingMode;
		activity.freight = activity.pendingFreight;
		if (!activity.transportMode.isEmpty()) {
			activity.expressNameText.setText(activity.transportMode.equals("0") ? "快递" :
				activity.transportMode.equals("1") ? "EMS" : "平邮");
			//点确定时，才真正改变运费
			if(activity.freight != 0){
				// Freight is in cents, so for example 800 is shown as 8.0, while a freight of zero
				// shows the free-shipping label.
				activity.freightText.setText("￥" + AppUtils.formatPrice(Double.valueOf(activity.freight * 0.01)));
			}else {
				activity.freightText.setText("包邮");
			}
			// Goods plus freight in yuan, minus the points deduction and the balance used.
			activity.productTotalLabel.setText("￥" + AppUtils.formatPrice(Double.valueOf((activity.totalAmount + 
					activity.freight) * 0.01 - (activity.scoreDeduction + Double.valueOf(activity.useMoneyValue)))));
			activity.payMoneyText.setText("￥" + AppUtils.formatPrice(Double.valueOf((activity.totalAmount + 
					activity.freight) * 0.01 - (activity.scoreDeduction + Double.valueOf(activity.useMoneyValue)))));
		}
		dialog.dismiss();
	}
	
}
