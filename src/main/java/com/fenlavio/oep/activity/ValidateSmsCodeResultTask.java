/*
 * Asks the server to send an SMS verification code to the activity's phone number through its
 * chosen channel, with a loading dialog during the request. Only a non-success status is reported,
 * as a toast of the server message; success shows nothing.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.api.CustomerApi;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.UserInfoResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

/**
 * 发送短信验证码
 */
final class ValidateSmsCodeResultTask extends AsyncTask {

	private final PutSmsCodeActivity activity;

	ValidateSmsCodeResultTask(PutSmsCodeActivity activity) {
		this.activity = activity;
	}

	/**
	 * 请求发送短信验证码
	 */
	private UserInfoResult checkSmsCodeResult() {
		UserInfoResult userInfoResult = null;
		try {
			userInfoResult = CustomerApi.sendValidateCode(activity.phoneNumber,
					activity.smsWay);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null after a caught exception; onPostExecute then only closes the dialog.
		return userInfoResult;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return checkSmsCodeResult();
	}

	@Override
	protected void onPostExecute(Object data) {
		UserInfoResult userInfoResult = (UserInfoResult) data;
		if (userInfoResult != null) {
			try {
				// Any status other than 1 counts as failure.
				if (userInfoResult.getStatus() != 1) {
					Toast.makeText(activity, userInfoResult.getMsg_content(),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LoadingDialog.dismissLoading();
	}

	@Override
	protected void onPreExecute() {
		LoadingDialog.showLoading(activity);
	}
}
