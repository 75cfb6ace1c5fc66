/*
 * Loads the signed-in customer's phone and email on a background thread and shows them masked on
 * the account-safety screen, with a loading dialog around the request. loadAccountInfo builds a
 * signed request from the stored customer id and token. onPostExecute writes the bound phone and
 * email into the activity's fields and text views. A network or parse failure yields null, which
 * leaves the views untouched but still closes the dialog.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.UserInfoResult;
import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

/**
 * 加载账号信息任务.
 */
final class AccountInfoLoadTask extends AsyncTask {

	/**
	 * Owning screen; its fields receive the loaded values and its text views show them.
	 */
	private final AccountSafetyActivity activity;

	AccountInfoLoadTask(AccountSafetyActivity activity) {
		this.activity = activity;
	}

	/**
	 * 加载账号信息.
	 */
	private static UserInfoResult loadAccountInfo() {
		UserInfoResult result = null;
		try {
			String customerId = UserPrefs.getCustomerId();
			String token = UserPrefs.getToken();
			// Current time in milliseconds; the same string is sent as a parameter and fed into
			// the signature, so both use one value.
			String time = String.valueOf(System.currentTimeMillis());
			// 签名: 时间戳加密钥的 MD5
			String code = Md5Util
					.md5Hex(time + "YOUR_SIGN_SECRET");
			// Order matters: the joined string replaces the client-code placeholder in the query
			// URL, so the values are read by position.
			String[] params = new String[] { customerId, "4",
					token, time, code };
			String joinedParams = AppUtils.joinParams(params);
			String apiUrl = ApiUrls.customerQueryUrl.replace(
					AppConfig.clientCode, joinedParams);
			// Body params are null because all request data travels in the URL.
			result = HttpUtil.post(apiUrl, null, UserInfoResult.class);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when any of the three caught exceptions occurs.
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadAccountInfo();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Cancelling this task also cancels the task the activity holds as loadTask.
		activity.loadTask.cancel(true);
	}

	@Override
	protected void onPostExecute(Object data) {
		UserInfoResult result = (UserInfoResult) data;
		// A null result skips all view updates.
		if (result != null) {
			try {
				if (result.getStatus() == 1) {

					activity.bindPhone = result.getResult().getMobilePhone();
					activity.bindPortBox = result.getResult().getEmail();
					// An empty or null value shows the "not bound" label instead of a masked
					// value.
					if (!TextUtils.isEmpty(activity.bindPhone)) {
						activity.phoneText.setText(AppUtils
								.maskPhone(activity.bindPhone));
					} else
						activity.phoneText.setText("未绑定");
					if (!TextUtils.isEmpty(activity.bindPortBox)) {
						activity.emailText.setText(AppUtils
								.maskEmail(activity.bindPortBox));
					} else
						activity.emailText.setText("未绑定");

				} else {
					Log.i("error", result.getMsg_code()
							+ result.getMsg_content());
					// Message code 1 shows the "user does not exist" toast; other codes are only
					// logged.
					if (result.getMsg_code() == 1) {
						Toast.makeText(activity, "用户不存在!", Toast.LENGTH_SHORT)
								.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached on every path through this method, so the dialog shown in onPreExecute is
		// closed.
		LoadingDialog.dismissLoading();
	}

	@Override
	protected void onPreExecute() {
		// A task cancelled before it starts shows no dialog.
		if (this.isCancelled()) {
			return;
		}
		LoadingDialog.showLoading(activity);
	}
}
