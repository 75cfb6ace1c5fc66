/*
 * Checks the entered SMS code for the activity's phone number and channel on a background thread.
 * On success it opens the final registration step with the screen state, phone and code. A failure
 * status shows the server's message as a toast, and network failures return null and only close
 * the dialog.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.api.CustomerApi;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.UserInfoResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

/**
 * 再次验证手机号/短信验证码
 */
final class ValidateSmsCodeNextStepTask extends AsyncTask {

	private final PutSmsCodeActivity activity;

	ValidateSmsCodeNextStepTask(PutSmsCodeActivity activity) {
		this.activity = activity;
	}

	/**
	 * 再次验证手机号/短信验证码.
	 */
	private UserInfoResult validateSmsCodeAndGetUserInfo() {
		UserInfoResult userInfoResult = null;
		try {
			// Phone, channel and code are all read from the activity.
			userInfoResult = CustomerApi.matchValidateCode(activity.phoneNumber,
					activity.smsWay, activity.smsCode);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return userInfoResult;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return validateSmsCodeAndGetUserInfo();
	}

	@Override
	protected void onPostExecute(Object data) {
		UserInfoResult userInfoResult = (UserInfoResult) data;
		if (userInfoResult != null) {
			try {
				// Status 1 means the code matched.
				if (userInfoResult.getStatus() == 1) {

					Intent intent = new Intent(activity,
							RegisterFinalActivity.class);
					// The screen's state goes under "index", alongside "tell" and "validateCode".
					intent.putExtra("index", activity.state);
					intent.putExtra("tell", activity.phoneNumber);
					intent.putExtra("validateCode", activity.smsCode);
					// The result returns to this activity's onActivityResult with request code 1.
					activity.startActivityForResult(intent, 1);
				} else {
					Toast.makeText(activity, userInfoResult.getMsg_content(),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached after every outcome of the check, a null result included.
		LoadingDialog.dismissLoading();
	}

	@Override
	protected void onPreExecute() {
		LoadingDialog.showLoading(activity);
	}
}
