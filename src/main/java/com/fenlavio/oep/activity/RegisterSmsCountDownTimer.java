/*
 * Disables the resend button on the SMS code screen for two minutes while showing the remaining
 * seconds, then re-enables it.
 */
package com.fenlavio.oep.activity;

import android.os.CountDownTimer;

final class RegisterSmsCountDownTimer extends CountDownTimer {

	private final PutSmsCodeActivity activity;

	public RegisterSmsCountDownTimer(PutSmsCodeActivity activity) {
		// 120000 ms in total, one tick per second.
		super(120000L, 1 * 1000); // 时间间隔 1000 ms
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.timerButton.setText("重新发送");
		activity.timerButton.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.timerButton.setEnabled(false);
		// Integer division drops the fraction, e.g. 119500 ms shows 119.
		long count = millisUntilFinished / 1000;
		activity.timerButton.setText(count
				+ "秒后重新发送");
	}
}
