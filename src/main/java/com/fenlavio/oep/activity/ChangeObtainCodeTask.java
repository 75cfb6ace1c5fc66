/*
 * Background task that asks the server to send a verification code to the activity's current
 * binding. It picks SMS or email by currentBindType, and it toasts the server's message when the
 * request comes back with a status other than 1.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.api.CustomerApi;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.UserInfoResult;

import java.io.IOException;

import org.apache.http.ParseException;

/**
 * 更换绑定: 向当前绑定的手机号/邮箱发送验证码
 */
final class ChangeObtainCodeTask extends AsyncTask {

	private final ChangeBindActivity activity;

	ChangeObtainCodeTask(ChangeBindActivity activity) {
		this.activity = activity;
	}

	private UserInfoResult obtainCode() {
		UserInfoResult result = null;
		try {
			// Type "0" sends an SMS code; any other value, including null, takes the email branch.
			if ("0".equals(activity.currentBindType)) {
				result = CustomerApi.sendValidateCode(activity.currentBind, 1);
			} else {
				result = CustomerApi.sendEmailCode(activity.currentBind, "1");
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

	@Override
	protected Object doInBackground(Object... params) {
		return obtainCode();
	}

	@Override
	protected void onPostExecute(Object data) {
		UserInfoResult result = (UserInfoResult) data;
		// A null result, left by a caught parse, HTTP status or IO failure, shows nothing; only a
		// returned status other than 1 shows the server message.
		if (result != null && result.getStatus() != 1) {
			Toast.makeText(activity, result.getMsg_content(), Toast.LENGTH_SHORT).show();
		}
	}
}
