/*
 * Sends a verification code to the phone number or email address being bound, on a background
 * thread, and shows the server's message when the send is not accepted. It reads indexClass,
 * bindName and bindType from the bound BindActivity when the task runs.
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
 * 绑定: 向要绑定的手机号/邮箱发送验证码
 */
final class ObtainCodeTask extends AsyncTask {

	private final BindActivity activity;

	ObtainCodeTask(BindActivity activity) {
		this.activity = activity;
	}

	private UserInfoResult obtainCode() {
		UserInfoResult result = null;
		try {
			// indexClass "0" takes the SMS path, where bindType must parse as an integer; any
			// other value, null included, takes the email path with bindType passed as text.
			if ("0".equals(activity.indexClass)) {
				result = CustomerApi.sendValidateCode(activity.bindName, Integer.parseInt(activity.bindType));
			} else {
				result = CustomerApi.sendEmailCode(activity.bindName, activity.bindType);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when one of the three caught exceptions occurs, and onPostExecute then shows
		// nothing.
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return obtainCode();
	}

	@Override
	protected void onPostExecute(Object data) {
		UserInfoResult result = (UserInfoResult) data;
		// Status 1 means the code was sent and needs no message; a null result stays silent too.
		if (result != null && result.getStatus() != 1) {
			Toast.makeText(activity, result.getMsg_content(), Toast.LENGTH_SHORT).show();
		}
	}
}
