/*
 * Drives BindActivity's obtain-code button during the resend wait: each tick disables it and shows
 * the remaining whole seconds plus the sent-code tip naming bindHint, and onFinish re-enables it,
 * restores its background and hides the tip.
 */
package com.fenlavio.oep.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.fenlavio.oep.R;

final class BindCountDownTimer extends CountDownTimer {
	final BindActivity activity;

	public BindCountDownTimer(BindActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}


	@Override
	public final void onFinish() {
		activity.obtainCodeView.setText("");
		activity.obtainCodeView.setEnabled(true);
		activity.obtainCodeView.setBackgroundResource(R.drawable.icon_obtain_yh);
		activity.tipsView.setVisibility(View.GONE);
	}

	@Override
	public final void onTick(long millisUntilFinished) {

		activity.obtainCodeView.setEnabled(false);
		activity.obtainCodeView
				.setText((millisUntilFinished / 1000) + "秒后重新获取");
		activity.obtainCodeView
				.setBackgroundResource(R.drawable.icon_obtain_wh);
		activity.tipsView.setVisibility(View.VISIBLE);
		activity.tipsView.setText("验证码已发送，请去往您的"
				+ activity.bindHint + "");

	}
}
