/*
 * Validates ConfirmOrderActivity before submitting an order. With a network it requires a receiver
 * name, rejects payWay "0" and requires canSubmit, and each failure shows a toast. When all checks
 * pass it shows the loading dialog and runs submitRunnable on a new thread. Without a network it
 * only shows a toast.
 */
package com.fenlavio.oep.activity;

import android.view.Gravity;
import android.view.View;

import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.LoadingDialog;

final class SubmitOrderListener implements View.OnClickListener {
	final ConfirmOrderActivity activity;

	SubmitOrderListener(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onClick(View v) {
		boolean networkAvailable = AppUtils.isNetworkAvailable(activity.getApplicationContext());
		if (networkAvailable) {
			// 判断是否选择收货地址
			if (activity.receivePersonText.getText().toString().isEmpty()) {
				activity.showToast("请选择收货地址!");
				return;
			}

			// 判断付款方式
			if ("0".equals(activity.payWay)) {
				activity.showToast("暂无开放货到付款!");
				return;
			}

			if (!activity.canSubmit) {
				activity.showToast("");
				return;
			}
			// The dialog is created once and reused on later submits.
			if (activity.loadingDialog == null) {
				activity.loadingDialog = LoadingDialog.createDialog(
						activity, Gravity.BOTTOM, activity.screenHeight,
						activity.screenWidth, 1);
				activity.loadingDialog.setMessage("");
			}
			activity.loadingDialog.show();
			new Thread(activity.submitRunnable).start();
		}else{
			
			activity.showToast("");
			return;
		}

	}
}
