/*
 * Requests a verification code for the password-reset flow and ends the resend countdown if
 * sending fails. doInBackground picks phone or email delivery from the activity's indexClass.
 * onPostExecute checks the reply.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenlavio.oep.api.CustomerApi;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.UserInfoResult;

import java.io.IOException;

import org.apache.http.ParseException;

final class SendSmsCodeTask extends AsyncTask {

	final FindPwdSmsCodeActivity activity;

	SendSmsCodeTask(FindPwdSmsCodeActivity activity) {
		super();
		this.activity = activity;
	}

	private UserInfoResult sendSmsCode() {

		UserInfoResult result = null;

		try {

			// An empty phone skips the request and returns null, which is reported as a failed
			// send.
			if (!TextUtils.isEmpty(this.activity.phone)) {

				// indexClass 0 sends an SMS code using smsWay; any other value sends an email code
				// to the same field with tag 2.
				if (this.activity.indexClass.intValue() == 0) {// 手机验证码
					result = CustomerApi.sendValidateCode(this.activity.phone,this.activity.smsWay);
				} else {// 邮箱验证码
					String tag = "2";
					result = CustomerApi.sendEmailCode(this.activity.phone, tag);
				}

			}

		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	protected final Object doInBackground(Object[] params) {
		return sendSmsCode();
	}

	protected final void onPostExecute(Object obj) {

		UserInfoResult result = (UserInfoResult) obj;

		if (result != null) {

			try {

				if (result.getStatus() != 1) {

					Log.e("", result.getMsg_content());

					Toast.makeText(this.activity, "发送失败，请重新发送！",Toast.LENGTH_SHORT).show();
					// A replacement timer of zero length calls onFinish as soon as it starts, so
					// SmsCountDownTimer re-enables the resend button at once.
					if (this.activity.timer != null) {
						this.activity.timer.cancel();
						this.activity.timer = new SmsCountDownTimer(this.activity, 0L, 0L);
						this.activity.timer.start();
					}

				}

			} catch (Exception e) {

				Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();

				e.printStackTrace();
			}
		} else {

			Toast.makeText(this.activity, "发送失败，请重新发送！",Toast.LENGTH_SHORT).show();
			if (this.activity.timer != null) {
				this.activity.timer.cancel();
				this.activity.timer = new SmsCountDownTimer(this.activity, 0L, 0L);
				this.activity.timer.start();
			}
		}

	}

	/**
	 * Nothing runs before the request, so no loading dialog is shown while sending.
	 */
	protected final void onPreExecute() {
	}

}
