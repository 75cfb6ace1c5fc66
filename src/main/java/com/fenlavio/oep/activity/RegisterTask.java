/*
 * Requests an SMS verification code for the phone number being registered, with a loading dialog
 * shown while the request runs. On status 1 it opens PutSmsCodeActivity with that number and waits
 * for its result; any other status shows the server's message. A failed request returns null and
 * only closes the dialog.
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
 * 注册: 发送短信验证码, 成功后进入填写验证码页面
 */
final class RegisterTask extends AsyncTask {

	private final RegisterActivity activity;

	RegisterTask(RegisterActivity activity) {
		this.activity = activity;
	}

	private UserInfoResult sendSmsCode() {
		UserInfoResult result = null;
		try {
			// The code type is always 0 here, while ObtainCodeTask passes its bindType.
			result = CustomerApi.sendValidateCode(activity.phone, 0);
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
		return sendSmsCode();
	}

	@Override
	protected void onPostExecute(Object data) {
		UserInfoResult result = (UserInfoResult) data;
		LoadingDialog.dismissLoading();
		if (result != null) {
			if (result.getStatus() == 1) {
				Intent intent = new Intent(activity, PutSmsCodeActivity.class);
				intent.putExtra("tell", activity.phone);
				// Started for a result with request code 1, so the reply returns to
				// RegisterActivity's onActivityResult.
				activity.startActivityForResult(intent, 1);
			} else {
				Toast.makeText(activity, result.getMsg_content(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		LoadingDialog.showLoading(activity);
	}
}
