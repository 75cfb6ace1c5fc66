/*
 * Submits the new password on a background thread, either as the last registration step or as a
 * password reset with a verification code, while a loading dialog is shown. It reads index,
 * contact, validateCode and password from RegisterFinalActivity and posts them as form fields. On
 * status 1 it either saves the new user's login and sets RESULT_OK or opens the success screen,
 * and closes the activity in both cases.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.UserInfoResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;

/**
 * 提交密码: 注册新用户, 或用验证码重置密码
 */
final class PasswordSubmitTask extends AsyncTask {

	private final RegisterFinalActivity activity;

	PasswordSubmitTask(RegisterFinalActivity activity) {
		this.activity = activity;
	}

	private UserInfoResult submitPassword() {
		UserInfoResult result = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("source", "4");
		// Only the MD5 hex digest of the password is sent, not the typed text.
		params.put("password", Md5Util.md5Hex(activity.password));
		params.put("validateCode", activity.validateCode);
		try {
			// index 0 registers and sends the contact as "phone"; any other index resets the
			// password and sends it as "contact".
			if (activity.index == 0) {
				params.put("phone", activity.contact);
				result = HttpUtil.post("http://www.shop-api.example/api/1.0/customer/register", params, UserInfoResult.class);
			} else {
				params.put("contact", activity.contact);
				result = HttpUtil.post("http://www.shop-api.example/api/1.0/customer/resetPassword", params, UserInfoResult.class);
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
		return submitPassword();
	}

	@Override
	protected void onPostExecute(Object data) {
		UserInfoResult result = (UserInfoResult) data;
		// Dismissed before any check, so the dialog also closes when the request failed and result
		// is null.
		LoadingDialog.dismissLoading();
		if (result != null) {
			if (result.getStatus() == 1) {
				if (activity.index == 0) {
					// 注册成功即登录
					LoginActivity.saveUserInfo(result);
					Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
					// Tells the activity that started this screen that registration succeeded.
					activity.setResult(Activity.RESULT_OK);
				} else {
					AppUtils.startActivity(activity, PasswordSettingSuccessActivity.class);
				}
				activity.finish();
			} else {
				// Any status other than 1 shows the server's message and keeps the screen open for
				// another try.
				Toast.makeText(activity, result.getMsg_content(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		LoadingDialog.showLoading(activity);
	}
}
