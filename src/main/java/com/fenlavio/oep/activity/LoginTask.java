/*
 * Background task that logs in with the activity's user name and password plus the device model,
 * showing the loading dialog while it runs. On status 1 it saves the user info, shows a toast,
 * sets result code 1000 and finishes the activity. Otherwise it shows a busy message or the
 * server's message.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.os.Build;

import com.fenlavio.oep.api.CustomerApi;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.UserInfoResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

/**
 * 用户名密码登录
 */
final class LoginTask extends AsyncTask {

	private final LoginActivity activity;

	LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	private UserInfoResult login() {
		UserInfoResult result = null;
		try {
			// Build.MODEL supplies the device model name, and the last argument is passed as an
			// empty string.
			result = CustomerApi.login(activity.userName, activity.password, Build.MODEL, "");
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
		return login();
	}

	@Override
	protected void onPostExecute(Object data) {
		UserInfoResult result = (UserInfoResult) data;
		LoadingDialog.dismissLoading();
		// A null result means the request threw, and the exception was logged in login().
		if (result == null) {
			activity.showToast("系统繁忙,请稍后重试!");
		} else if (result.getStatus() == 1) {
			LoginActivity.saveUserInfo(result);
			activity.showToast("登录成功!");
			// Result code 1000 is what the calling screen receives on a successful login.
			activity.setResult(1000);
			activity.finish();
		} else {
			activity.showToast(result.getMsg_content());
		}
	}

	@Override
	protected void onPreExecute() {
		LoadingDialog.showLoading(activity);
	}
}
