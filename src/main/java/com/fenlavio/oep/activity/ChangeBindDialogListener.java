/*
 * Applies the verification method picked from ChangeBindActivity's choice dialog. Item 0 selects
 * the bound phone and any other item the bound mailbox, each accepted only when that value is
 * non-empty. An accepted pick sets currentBindType, updates the labels, shows the masked value and
 * stores the raw value in currentBind for UserInfoTask. Any running countdown is then reset,
 * whether or not the pick was accepted.
 */
package com.fenlavio.oep.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenlavio.oep.common.AppUtils;

final class ChangeBindDialogListener implements DialogInterface.OnClickListener {
	final ChangeBindActivity activity;

	ChangeBindDialogListener(ChangeBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			if (!TextUtils.isEmpty(activity.bindPhone)) {
				activity.currentBindType = "0";
				activity.verifyWayView.setText(activity.verifyWayOptions[which] + "");
				activity.tipsView.setText("您当前绑定的" +  activity.verifyWayOptions[which]
						+ "");
				activity.oldBindNameView.setText(AppUtils
						.maskPhone(activity.bindPhone));
				activity.currentBind = activity.bindPhone;
			} else {
				Toast.makeText(activity,
						"", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			if (!TextUtils.isEmpty(activity.bindPortBox)) {
				activity.currentBindType = "1";
				activity.verifyWayView.setText(activity.verifyWayOptions[which] + "");
				activity.tipsView.setText("您当前绑定的" +  activity.verifyWayOptions[which]
						+ "");
				activity.oldBindNameView.setText(AppUtils
						.maskEmail(activity.bindPortBox));
				activity.currentBind = activity.bindPortBox;
			} else {
				Toast.makeText(activity,
						"", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// 清除定时器
		if (activity.countDownTimer != null) {
			activity.countDownTimer.cancel();
			// A zero-duration timer finishes at once, so its onFinish re-enables the obtain-code
			// button and hides the tip.
			activity.countDownTimer = new ChangeBindCountDownTimer(activity, 0, 0);
			activity.countDownTimer.start();
		}
	}
}
