/*
 * Drives the resend button on the code screen. Each tick disables it and shows the seconds left.
 * Finishing re-enables it and hides the tip.
 */
package com.fenlavio.oep.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.fenlavio.oep.R;

/**
 * 短信验证码计时功能
 *
 */
final class SmsCountDownTimer extends CountDownTimer {

	final FindPwdSmsCodeActivity activity;

	public SmsCountDownTimer(FindPwdSmsCodeActivity activity, long start, long down) {
		super(start, down);
		this.activity = activity;
	}

	public final void onFinish() {

		activity.timerButton.setText("");
		activity.timerButton.setEnabled(true);
		activity.timerButton.setBackgroundResource(R.drawable.icon_obtain_yh);//获取验证码
		activity.tipsView.setVisibility(View.GONE);
	}

	public final void onTick(long millisUntilFinished) {
		activity.timerButton.setEnabled(false);
		// Integer division truncates, e.g. 59999 ms shows 59 seconds.
		activity.timerButton.setText(millisUntilFinished / 1000L + "秒后重新获取");
		activity.timerButton.setBackgroundResource(R.drawable.icon_obtain_wh);
		activity.tipsView.setVisibility(View.VISIBLE);
		// indexClass 0 shows the SMS tip and any other value shows the email tip, matching how
		// SendSmsCodeTask chose delivery.
		if (activity.indexClass == 0) {
			activity.tipsView.setText("验证码已发送，请查看您的手机短信");
		} else {
			activity.tipsView.setText("验证码已发送，请去往您的邮箱查看验证码");
		}
	}
}
