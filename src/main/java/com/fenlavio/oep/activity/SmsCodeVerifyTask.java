/*
 * Checks the entered code with the server for the activity's phone or email. On success it opens
 * RegisterFinalActivity with the account, code and flow flags. onPreExecute shows the shared
 * loading dialog, and onPostExecute dismisses it on every outcome, including a null reply.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.fenlavio.oep.api.CustomerApi;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.UserInfoResult;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

final class SmsCodeVerifyTask   extends AsyncTask {

	final FindPwdSmsCodeActivity activity;

	SmsCodeVerifyTask(FindPwdSmsCodeActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Transport and parse failures are printed and give null, which skips straight to dismissing
	 * the dialog with no message.
	 */
	private UserInfoResult verifySmsCode() {

		UserInfoResult result = null;

		try {
			result = CustomerApi.matchValidateCode(this.activity.phone, this.activity.smsWay, this.activity.smsCode);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	protected final Object doInBackground(Object[] obj) {
		return verifySmsCode();
	}

	protected final void onPostExecute(Object obj) {
		UserInfoResult result = (UserInfoResult) obj;

		if (result != null) {
			try {
				if (result.getStatus() == 1) {

					Bundle bundle = new Bundle();
					bundle.putInt("index", this.activity.state);
					bundle.putString("tell", this.activity.phone);
					bundle.putString("validateCode", this.activity.smsCode);
					bundle.putInt("", 1);
					bundle.putInt("indexWay", this.activity.indexWay);
					AppUtils.startActivity(this.activity,	RegisterFinalActivity.class, bundle);

				} else {

					// On rejection the server's own message is shown, and the countdown is ended
					// at once so a new code can be requested.
					Toast.makeText(this.activity, result.getMsg_content(),Toast.LENGTH_SHORT).show();

					if (this.activity.timer != null) {
						this.activity.timer.cancel();
						this.activity.timer = new SmsCountDownTimer(this.activity, 0L, 0L);
						this.activity.timer.start();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LoadingDialog.dismissLoading();
	}

	protected final void onPreExecute() {
		LoadingDialog.showLoading(activity);
	}

}
